/*
 * Asks FileUtils for a status file count and, when it differs from recentItems.size, refetches all
 * statuses. It passes true only if both the image and video lists are non-empty and loading has
 * not completed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils

internal suspend fun WABusinessStatusViewModel.processNewFilesInStatusesDir(context: Context, isLoadingCompleted: Boolean) {
    FileUtils.countStatusFilesWithVideo(context, { filesCount: Int ->
        if (recentItems.size != filesCount) {
            if (imageItems.isNotEmpty() && videoItems.isNotEmpty()
                && isLoadingCompleted.not()) {
                fetchAllWhatsAppStatuses(context, true)
            } else {
                fetchAllWhatsAppStatuses(context, false)
            }
        }
    }, true)
}
