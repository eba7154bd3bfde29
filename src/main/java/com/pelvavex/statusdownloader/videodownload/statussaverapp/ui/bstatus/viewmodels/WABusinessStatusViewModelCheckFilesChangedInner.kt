/*
 * Compares each status item against a file of the same name in the Downloads/Status Saver folder,
 * marks it downloaded or not, and reports through onResult whether the downloaded or missing
 * totals grew. The per-item pass changes the items and counts in place on the calling dispatcher.
 * Afterwards, the comparison with the view model's stored counts, their update and the callback
 * all run on the main dispatcher. isImage wins over isVideo when both are true, and when neither
 * is set the recent counts are used.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.os.Environment
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.StatusFile

internal suspend fun WABusinessStatusViewModel.checkFilesChangedInner(
    items: CopyOnWriteArrayList<StatusFile>,
    isImage: Boolean,
    isVideo: Boolean,
    onResult: (hasChanges: Boolean, changedIndex: Int) -> Unit,
) {

    var downloadedCount = 0
    var notDownloadedCount = 0
    // Ends as the last index whose stored isDownloaded disagreed with the disk, or -1 if none did.
    var changedIndex = -1

    try {
        val size = items.size
        for (index in 0 until size) {
            // the list may have shrunk since its size was read
            if (index >= 0 && index < items.size) {
                val statusFile = items[index]

                // The folder is resolved, and created if absent, for every item; a failure is
                // printed and leaves the path null.
                val baseFolderPath: String? = try {
                    val folder = File(
                        Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .path + File.separator + "Status Saver"
                    )
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                    folder.absolutePath
                } catch (t: Throwable) {
                    t.printStackTrace()
                    null
                }

                val targetFile = File(baseFolderPath + File.separator + statusFile.fileName)

                if (targetFile.exists() && !statusFile.isDownloaded ||
                    !targetFile.exists() && statusFile.isDownloaded) {
                    changedIndex = index
                }

                // A file on disk makes the item GONE with the downloaded icon; otherwise it is
                // VISIBLE with the not-downloaded icon.
                if (targetFile.exists()) {
                    downloadedCount++
                    statusFile.visibility = View.GONE
                    statusFile.iconRes = R.drawable.file_downloaded_
                    statusFile.isDownloaded = true
                } else {
                    notDownloadedCount++
                    statusFile.visibility = View.VISIBLE
                    statusFile.iconRes = R.drawable.not_downloaded
                    statusFile.isDownloaded = false
                }
            }
        }
    } catch (t: Throwable) {
        // An error stops the pass, but the counts gathered so far are still compared and reported
        // below.
        t.printStackTrace()
    }

    withContext(Dispatchers.Main) {
        val hasChanges: Boolean
        when {
            isImage -> {
                // The +1 slack means a count must rise by at least two. With 3 stored, a new count
                // of 4 gives false and 5 gives true. The new counts are stored either way.
                hasChanges = downloadedCount > (downloadedImageCount + 1) ||
                        notDownloadedCount > (missingImageCount + 1)
                downloadedImageCount = downloadedCount
                missingImageCount = notDownloadedCount
            }

            isVideo -> {
                hasChanges = downloadedCount > (downloadedVideoCount + 1) ||
                        notDownloadedCount > (missingVideoCount + 1)
                downloadedVideoCount = downloadedCount
                missingVideoCount = notDownloadedCount
            }

            else -> {
                hasChanges = downloadedCount > (downloadedRecentCount + 1) ||
                        notDownloadedCount > (missingRecentCount + 1)
                downloadedRecentCount = downloadedCount
                missingRecentCount = notDownloadedCount
            }
        }

        onResult(hasChanges, changedIndex)
    }
}
