/*
 * Checks for video statuses on the IO dispatcher. Any thrown error is printed and swallowed, so
 * the caller receives no failure signal.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideosAvailable(
    context: Context, callback: (Boolean) -> Unit
) {
    try {
        withContext(Dispatchers.IO) {
            VideosAvailableLoad(context, callback)
        }
    } catch (err: Throwable) {
        err.printStackTrace()
    }

}
