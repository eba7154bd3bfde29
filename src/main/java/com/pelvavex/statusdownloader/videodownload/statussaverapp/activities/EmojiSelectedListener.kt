package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.text.Layout
import androidx.core.content.ContextCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import config.AppConfig
import state.AppUtils
import com.xiaopo.flying.sticker.TextSticker

/**
 * Adds the emoji at the chosen list position as a centred text sticker.
 */
class EmojiSelectedListener(
    private val activity: ImageEditActivity
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        AppConfig.isStickerEditing = true
        // The transparent drawable is the sticker's background.
        val background = ContextCompat.getDrawable(activity, R.drawable.emoji_transparent_background)

        val textSticker = TextSticker(activity, background)
        // If emojiList is null the text is null; a position out of range throws.
        textSticker.text = activity.emojiList?.get(position)
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
        // The text is laid out after text and alignment are set and before the size is applied.
        textSticker.resizeText()
        // Size 50 is in sp.
        textSticker.setMaxTextSize(50f)
        activity.binding?.let {
            it.stickerView?.addSticker(textSticker)
        }
        activity.binding?.let {
            it.stickerView?.invalidate()
        }

        AppUtils.hasUnsavedChanges = true
    }
}
