package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the image list only when the on-disk image status count differs from imageItems.size, so
 * an unchanged folder costs one count and no refetch.
 */
suspend fun WAStatusViewModel.checkForNewImagesInStatuses(context: Context, isCleared: Boolean) {
    try {
        withContext(Dispatchers.IO) {
            FileUtils.countImageStatuses(context, {
                if (imageItems.size != it) {
                    fetchAllStatuses(
                        context,
                        isForImages = !recentItems.isEmpty() && !isCleared
                    )
                }
                return@countImageStatuses
            }, false)
        }// here we reload the images when their count changed
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
