package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

// ResetBusinessAudioVarsAction: resets business audio unsaved/saved counts and clears the business audio list.
internal class ResetBusinessAudioVarsAction(private val viewModel: AudioStatusViewModel) : Function0<Unit> {

    /**
     * Both counts are zeroed before the list is cleared, so neither count is left above zero for a
     * list that is about to be emptied.
     */
    override fun invoke() {
        viewModel.unsavedBusinessAudioCount = 0
        viewModel.savedBusinessAudioCount = 0
        viewModel.businessAudioItems.clear()
    }
}
