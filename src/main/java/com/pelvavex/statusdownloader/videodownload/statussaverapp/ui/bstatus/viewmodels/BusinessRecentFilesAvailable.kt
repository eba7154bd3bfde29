/*
 * Runs the business media-status check on the IO dispatcher and reports the Boolean result through
 * callback.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun businessRecentFilesAvailable(
    context: Context,
    callback: ((Boolean) -> Unit)
) {

    try {
        withContext(Dispatchers.IO) {
            businessRecentFilesAvailableLoad(
                context,callback
            )
        }
    } catch (e: Throwable) {
        // Errors are printed and swallowed, so the caller never sees an exception and callback may
        // not be called.
        e.printStackTrace()
    }
}
