/*
 * Runs processNewFilesInStatusesDir for the business status view model on the IO dispatcher, and
 * prints and swallows any Throwable so the caller continues.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WABusinessStatusViewModel.checkForNewFilesInStatusesDirWork(
    context: Context,
    fullScreenEnabled: Boolean
) {
    try {
        withContext(Dispatchers.IO) {
            processNewFilesInStatusesDir(context, fullScreenEnabled)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
