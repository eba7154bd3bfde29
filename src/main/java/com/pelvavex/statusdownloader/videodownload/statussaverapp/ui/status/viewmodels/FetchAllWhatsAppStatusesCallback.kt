/*
 * Serves as the completion function that the scan hands to FileUtils.getStatusDocuments. When
 * invoked with the found documents, it logs their count and passes them, together with the clear
 * flags and context captured at construction, to runFetchAllStatuses.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import android.util.Log

import androidx.lifecycle.viewModelScope
import model.StatusDocument

import kotlinx.coroutines.launch

// Receives the found status URIs and continues their processing on the view model's scope.
internal class FetchAllWhatsAppStatusesCallback(
    private val model: WAStatusViewModel,
    private val clearAll: Boolean,
    private val clearImages: Boolean,
    private val clearVideos: Boolean,
    private val context: Context
) : (ArrayList<StatusDocument>) -> Unit {

    override fun invoke(uriList: ArrayList<StatusDocument>) {
        Log.d(model.tag, "fetchAllWhatsAppStatuses: end ${uriList.size}")
        // Launching on viewModelScope ties the follow-up work to the view model's lifetime and
        // lets invoke return immediately.
        model.viewModelScope.launch {
            model.runFetchAllStatuses(
                clearAll,
                clearImages,
                clearVideos,
                uriList,
                context
            )
        }
    }
}
