/*
 * Moves the status scan onto the IO dispatcher and catches anything it throws, so callers never
 * see an exception from it.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchAllWhatsAppStatuses(
    model: WAStatusViewModel,
    context: Context,
    clearAll: Boolean,
    clearImages: Boolean,
    clearVideos: Boolean
) {
    try {
        withContext(Dispatchers.IO) {
            fetchAllWhatsAppStatusesScan(
                context,
                model,
                clearAll,
                clearImages,
                clearVideos
            )
        }
    } catch (err: Throwable) {
        err.printStackTrace()
        // Only the failure path resets processing here; on success this function leaves the flag
        // untouched.
        model.processing = false
    }

}
