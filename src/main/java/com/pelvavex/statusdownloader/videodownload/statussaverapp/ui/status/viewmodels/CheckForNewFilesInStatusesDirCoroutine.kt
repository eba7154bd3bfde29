/*
 * Counts status files on the IO dispatcher and reloads all statuses when that count differs from
 * the size of the view model's recent item list.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WAStatusViewModel.checkForNewFilesInStatusesDirCoroutine(context: Context) {
    try {
        withContext(Dispatchers.IO) {
            FileUtils.countStatusFiles(context, { count ->
                if (recentItems.size != count) {
                    fetchAllWhatsAppStatuses(context, false)
                }
            }, false)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
