/*
 * Starts the status document search and wires its results to the view model through a callback
 * that holds the clear flags.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils

internal suspend fun fetchAllWhatsAppStatusesScan(
    context: Context,
    model: WAStatusViewModel,
    clearAll: Boolean,
    clearImages: Boolean,
    clearVideos: Boolean
) {
    // Nothing is returned here; results arrive only when the callback is invoked.
    FileUtils.getStatusDocuments(
        context,
        FetchAllWhatsAppStatusesCallback(
            model,
            clearAll,
            clearImages,
            clearVideos,
            context
        ),
        false
    )
}
