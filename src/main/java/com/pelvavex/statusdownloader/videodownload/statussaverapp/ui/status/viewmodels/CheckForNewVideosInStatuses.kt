/*
 * Runs on the IO dispatcher and asks FileUtils.countStatusFilesByType, called with true and false,
 * for a count. When that count differs from videoItems.size, it calls fetchAllWhatsAppStatuses to
 * reload, and any throwable is printed and swallowed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WAStatusViewModel.checkForNewVideosInStatusesCoroutine(context: Context, isCleared: Boolean) {
    try {
        withContext(Dispatchers.IO) {
            FileUtils.countStatusFilesByType(context, {
                if (videoItems.size != it) {
                    fetchAllWhatsAppStatuses(
                        context,
                        isForVideos = !recentItems.isEmpty() && !isCleared
                    )
                }
                return@countStatusFilesByType
            }, true, false)
        } // here we reload the videos when their count changed
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
