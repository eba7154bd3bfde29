/*
 * Sets the redo button's tint to arrow_tint. UndoColorCardTint tints the same button with
 * color_card_lang.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R

class RedoTintReset(
    private val binding: ImageEditBinding,
    private val activity: ImageEditActivity
) : () -> Unit {

    override fun invoke() {
        // valueOf applies this one color to every view state.
        binding.redoBtn.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(activity, R.color.arrow_tint)
        )
    }
}
