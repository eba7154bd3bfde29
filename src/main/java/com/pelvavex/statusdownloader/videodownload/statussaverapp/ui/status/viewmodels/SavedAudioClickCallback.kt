package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import com.google.android.play.core.appupdate.v_2
import kotlinx.coroutines.launch
import model.AudioFile

class SavedAudioClickCallback(private val model: AudioStatusViewModel) :
    Function1<AudioFile, Unit> {
    override fun invoke(audio: AudioFile) {
        // The same list object is emitted each time, so collectors that skip equal values may miss
        // later additions.
        v_2.o(model).launch {
            model.savedAudios.add(audio)
            model.audioStatusesFlow.emit(
                model.savedAudios
            )
        }
    }
}
