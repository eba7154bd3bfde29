package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import com.google.android.play.core.appupdate.v_2
import kotlinx.coroutines.launch
import model.AudioFile

class SavedAudioSecondClickCallback(private val model: AudioStatusViewModel) :
    Function1<AudioFile, Unit> {
    override fun invoke(audio: AudioFile) {
        // Appends the audio even when already present, then re-emits the shared saved list.
        v_2.o(model).launch {
            model.savedAudios.add(audio)
            model.audioStatusesFlow.emit(
                model.savedAudios
            )
        }
    }
}
