/*
 * Waits four seconds, then replaces the horizontal progress bar with the emoji list.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import kotlinx.coroutines.delay

suspend fun ImageEditActivity.hideProgressAndShowEmojis(binding: ImageEditBinding) {
    // If the caller's coroutine is cancelled during this wait, the swap is skipped and the bar
    // stays shown.
    delay(4000L)
    binding.progressBarHorizontal.hideView()
    binding.emojiRecyclerView.showView()
}
