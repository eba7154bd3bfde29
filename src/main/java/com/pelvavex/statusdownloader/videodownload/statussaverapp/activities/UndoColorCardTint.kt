/*
 * Tints the redo button with color_card_lang. RedoTintReset and RedoEmptyWarning return that
 * button to arrow_tint.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R

class UndoColorCardTint(
    private val binding: ImageEditBinding,
    private val activity: ImageEditActivity
) : () -> Unit {

    override fun invoke() {
        // The color is looked up through ContextCompat, so it is resolved against the activity's
        // theme.
        binding.redoBtn.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(activity, R.color.color_card_lang)
        )
    }
}
