package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.text.Layout
import androidx.core.content.ContextCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import common.AppConfig
import state.AppUtils
import sticker.TextSticker

/**
 * Adds the emoji at the chosen list position as a centred text sticker.
 */
class EmojiSelectedListener(
    private val activity: ImageEditActivity
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        AppConfig.isStickerEditing = true
        // The loaded drawable is not used further
        ContextCompat.getDrawable(activity, R.drawable.emoji_transparent_background)

        val textSticker = TextSticker(activity, true)
        // If emojiList is null the text is null; a position out of range throws.
        textSticker.text = activity.emojiList?.get(position)
        textSticker.setTextAlignment(Layout.Alignment.ALIGN_CENTER)
        // init runs after text and alignment are set and before the size is applied.
        textSticker.init()
        // Size 50 is passed through scale before use.
        textSticker.textPaint.textSize = textSticker.scale(50f)
        activity.binding?.let {
            it.stickerView?.a(textSticker)
        }
        activity.binding?.let {
            it.stickerView?.invalidate()
        }

        AppUtils.hasUnsavedChanges = true
    }
}
