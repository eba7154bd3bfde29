/*
 * Waits two seconds, then asks the font style list's layout manager to smooth-scroll toward the
 * position equal to the number of font names.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import app.binding.ImageEditBinding
import kotlinx.coroutines.delay

suspend fun ImageEditActivity.scrollFontStylesAfterDelay(
    binding: ImageEditBinding,
    activity: ImageEditActivity
) {
    delay(2000L)
    binding.fontStyleRecycler.layoutManager?.smoothScrollToPosition(
        binding.emojiRecyclerView,
        null,
        activity.getFontNames().size
    )
}
