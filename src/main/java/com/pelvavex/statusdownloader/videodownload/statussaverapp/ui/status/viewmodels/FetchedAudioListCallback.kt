/*
 * Hands each regular audio document's uri to the view model's addAudioItemsIntoList, on the IO
 * dispatcher inside the view model's scope.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.StatusDocument

internal class FetchedAudioListCallback(
    private val model: AudioStatusViewModel,
    private val context: Context,
) : (ArrayList<StatusDocument>) -> Unit {
    /**
     * Returns at once; items are added later in list order, and an exception from one item stops
     * the rest and is only printed.
     */
    override fun invoke(audioList: ArrayList<StatusDocument>) {
        model.viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    audioList.forEach { item ->
                        model.addAudioItemsIntoList(
                            context = context,
                            uri = item.uri,
                        )
                    }
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
