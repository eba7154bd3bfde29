/*
 * Hands each business audio document's uri to the view model's addBusinessAudioItemsIntoList, on
 * the IO dispatcher inside the view model's scope.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.StatusDocument

internal class FetchedBusinessAudioListCallback(
    private val model: AudioStatusViewModel,
    private val context: Context,
) : (ArrayList<StatusDocument>) -> Unit {
    /**
     * Returns at once; items are added later in list order, and an exception from one element
     * skips the remaining ones and is only printed.
     */
    override fun invoke(businessAudioList: ArrayList<StatusDocument>) {
        model.viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    for (element in businessAudioList) {
                        model.addBusinessAudioItemsIntoList(
                            context = context,
                            uri = element.uri,
                        )
                    }
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
