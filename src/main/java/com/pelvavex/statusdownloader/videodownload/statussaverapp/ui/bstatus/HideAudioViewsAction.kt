/*
 * Hides the audio screen's list, progress bar and empty view when invoked, as a function object
 * that runSafely can run.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus

import app.binding.AudioStatusBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView

class HideAudioViewsAction(
    val binding: AudioStatusBinding

) : () -> Unit {
    override fun invoke() {
        binding.recyclerView.hideView()
        binding.progressBar.hideView()
        binding.emptyView.hideView()
    }
}
