package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import android.util.Log

import com.google.android.play.core.appupdate.v_2

import kotlinx.coroutines.launch

// Receives the found status URIs and continues their processing on the view model's scope.
internal class FetchAllWhatsAppStatusesCallback(
    private val model: WAStatusViewModel,
    private val clearAll: Boolean,
    private val clearImages: Boolean,
    private val clearVideos: Boolean,
    private val context: Context
) : (ArrayList<*>) -> Unit {

    override fun invoke(uriList: ArrayList<*>) {
        Log.d(model.tag, "fetchAllWhatsAppStatuses: end ${uriList.size}")
        // The callback returns right after starting this coroutine, so the list is processed later
        // and not on the thread that delivered it.
        v_2.o(model).launch {
            FetchAllWhatsAppStatusesList(
                clearAll,
                model,
                clearImages,
                clearVideos,
                uriList,
                context
            )
        }
    }
}
