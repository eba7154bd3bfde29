/*
 * Receives the decoded preview bitmap and hides the progress bar either way. Only a non-null
 * bitmap goes on to ImageEditStickerSizer through runSafely.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.graphics.Bitmap
import android.util.Log
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely

/**
 * Hides the progress bar and chains the sticker-sizing step.
 */
internal class ImageEditPostExecute(
    private val activity: ImageEditActivity,
    private val binding: ImageEditBinding
) : Function1<Bitmap?, Unit> {
    /** One-shot post-processing once the background decode finishes. */
    override fun invoke(result: Bitmap?) {
        Log.d(activity.logTag, "onPostExecute bitmap is null:" + (result == null))
        // Runs before the null check so a failed decode does not leave the progress bar showing.
        binding.progressBar.hideView()
        if (result != null) runSafely(ImageEditStickerSizer(result, activity, binding))
    }

}
