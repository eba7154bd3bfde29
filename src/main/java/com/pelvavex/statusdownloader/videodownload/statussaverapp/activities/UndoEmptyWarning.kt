/*
 * Shows a nothing-to-undo toast and tints the undo button with arrow_tint. UndoTintReset also sets
 * that color, and RedoColorCardTint replaces it.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast

class UndoEmptyWarning(
    private val activity: ImageEditActivity,
    private val binding: ImageEditBinding
) : () -> Unit {

    override fun invoke() {
        activity.showActivityToast(activity.getString(R.string.nothing_to_undo))
        // The toast call comes first, so if it throws, this tint is not applied.
        binding.undoBtn.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(activity, R.color.arrow_tint)
        )
    }
}
