/*
 * Sets the shared AppUtils tint flag and recolors the undo button with the color_card_lang
 * resource.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import state.AppUtils

class UndoTintAction(private val binding: ImageEditBinding,
private val activity: ImageEditActivity): () -> Unit {
    override fun invoke() {
        // The flag lives in AppUtils, not in this activity, so any code that reads it sees the
        // tint as applied.
        AppUtils.isTintApplied = true
        // ContextCompat resolves the color resource against the activity's context on every API
        // level.
        binding.undoBtn.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    activity,
                    R.color.color_card_lang
                )
            )
    }
}
