/*
 * Click handler that appends the given AudioFile to model.savedAudios and emits that list on
 * audioStatusesFlow.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import model.AudioFile

class SavedAudioSecondClickCallback(private val model: AudioStatusViewModel) :
    Function1<AudioFile, Unit> {
    override fun invoke(audio: AudioFile) {
        // launch returns at once; the add and the emit run later in viewModelScope, in that order.
        model.viewModelScope.launch {
            model.savedAudios.add(audio)
            model.audioStatusesFlow.emit(
                model.savedAudios
            )
        }
    }
}
