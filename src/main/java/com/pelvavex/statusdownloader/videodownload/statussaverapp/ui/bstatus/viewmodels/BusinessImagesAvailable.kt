/*
 * Runs the business image-status check on the IO dispatcher and reports through callback; any
 * Throwable is only printed, so callback may then never run.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun businessImagesAvailable(context: Context, callback: ((Boolean) -> Unit)) {

    try {
        withContext(Dispatchers.IO) {
            businessImagesAvailableLoad(
                context,callback
            )
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
