/*
 * Runs on the IO dispatcher and asks FileUtils.countStatusFiles for a count. When that count
 * differs from imageItems.size, it calls fetchAllWhatsAppStatuses to reload, and any throwable is
 * printed and swallowed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WAStatusViewModel.checkForNewImagesInStatusesCoroutine(context: Context, isCleared: Boolean) {
    try {
        withContext(Dispatchers.IO) {
            FileUtils.countStatusFiles(context, {
                if (imageItems.size != it) {
                    fetchAllWhatsAppStatuses(
                        context,
                        isForImages = !recentItems.isEmpty() && !isCleared
                    )
                }
                return@countStatusFiles
            }, false)
        }// here we reload the images when their count changed
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
