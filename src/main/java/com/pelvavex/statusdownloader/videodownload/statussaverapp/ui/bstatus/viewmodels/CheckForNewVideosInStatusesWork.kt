/*
 * Counts video status files by type on the IO dispatcher and refetches statuses when that count
 * differs from videoItems. Any Throwable is printed and swallowed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WABusinessStatusViewModel.checkForNewVideosInStatusesWork(context: Context, fullScreenEnabled: Boolean) {
    try {
        withContext(Dispatchers.IO) {
            FileUtils.countStatusFilesByType(context, {
                // Refetch only when the number of video statuses on disk changed
                if (videoItems.size != it) {
                    // fetchingVideos is true only when recentItems is non-empty and full screen is
                    // off. For example, in full-screen mode the named argument is false.
                    val checkForMissingFiles = recentItems.isNotEmpty() && !fullScreenEnabled
                    fetchAllWhatsAppStatuses(context, fetchingVideos = checkForMissingFiles)
                }
            }, true, true)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
