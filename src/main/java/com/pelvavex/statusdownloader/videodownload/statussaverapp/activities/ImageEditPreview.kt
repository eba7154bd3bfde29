/*
 * Builds the three preview steps and passes them to executeAsyncTask on the activity's
 * lifecycleScope, so the work is bound to the activity's lifecycle.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import androidx.lifecycle.lifecycleScope
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import kotlinx.coroutines.delay

/**
 * Waits briefly, then runs the pre-execute, bitmap decode and post-execute
 * steps on the activity's scope.
 */
internal suspend fun loadPreviewBitmap(
    activity: ImageEditActivity,
    binding: ImageEditBinding,
    destWidth: Int,
    destHeight: Int
) {
    // The destination size arrives as parameters, so it is not read again after this 100 ms pause.
    delay(100)
    val scope = activity.lifecycleScope
    val background = SetImageBitmapPreExecute(activity, binding)
    val decode = ImageEditDecodeTask(activity, destWidth, destHeight)
    val postExecute = ImageEditPostExecute(activity, binding)
    scope.executeAsyncTask(background, decode, postExecute)
}
