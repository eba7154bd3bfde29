/*
 * Checks each status item against a same-named file in the Downloads "Status Saver" folder and
 * updates the item's icon, downloaded flag and visibility to match, off the main thread. On the
 * main thread, the totals from that pass are compared with the counts the view model last stored
 * for images, videos or recent items. The stored pair is then replaced, and onResult gets the
 * change verdict and the index of an item whose state flipped.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.os.Environment
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import model.StatusFile
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * firstFlag is checked before secondFlag, so when both are true the image counters are used; when
 * neither is true, the recent counters are.
 */
internal suspend fun WAStatusViewModel.checkFilesChangedCoroutine(
    items: CopyOnWriteArrayList<StatusFile>,
    firstFlag: Boolean,
    secondFlag: Boolean,
    onResult: (Boolean, changedIndex: Int) -> Unit
) {
    try {
        withContext(Dispatchers.IO) {
            var downloadedCount = 0
            var notDownloadedCount = 0
            // Stays -1 when no item flipped; otherwise each flip overwrites it, so only the
            // highest flipped index is reported.
            var changedIndex = -1

            runSafely {
                for (i in 0 until items.size) {
                    if (i in 0 until items.size) {
                        val item = items[i]
                        val folder: String? = try {
                            val folderPath = Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                                    File.separator + "Status Saver"
                            val file = File(folderPath)
                            if (!file.exists()) {
                                // Resolving the folder also creates it if it is absent, and this
                                // happens again for every item.
                                file.mkdirs()
                            }
                            file.absolutePath
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                        val destPath = folder + File.separator + item.fileName
                        val destFile = File(destPath)

                        val wasDownloaded = item.isDownloaded
                        val nowDownloaded = destFile.exists()

                        // True whenever the on-disk state differs from the stored flag, e.g.
                        // isDownloaded is false but the file now exists.
                        if ((nowDownloaded && !wasDownloaded) || (!nowDownloaded && wasDownloaded)) {
                            changedIndex = i
                        }

                        if (nowDownloaded) {
                            downloadedCount++
                            item.iconRes = R.drawable.file_downloaded_
                            item.isDownloaded = true
                            item.visibility = View.GONE
                        } else {
                            notDownloadedCount++
                            item.iconRes = R.drawable.not_downloaded
                            item.isDownloaded = false
                            item.visibility = View.VISIBLE
                        }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                // A change is reported when either count grew by more than one since the last check
                val changed = when {
                    // The counts are saved whatever the comparison gives: with 3 stored as
                    // downloaded, a new count of 5 gives 5 > 4, true, and 4 gives false; either
                    // way the new count becomes the baseline.
                    firstFlag -> {
                        (downloadedCount > imagesDownloadedCount + 1 || notDownloadedCount > imagesNotDownloadedCount + 1)
                            .also {
                                imagesDownloadedCount = downloadedCount
                                imagesNotDownloadedCount = notDownloadedCount
                            }
                    }

                    secondFlag -> {
                        (downloadedCount > videosDownloadedCount + 1 || notDownloadedCount > videosNotDownloadedCount + 1)
                            .also {
                                videosDownloadedCount = downloadedCount
                                videosNotDownloadedCount = notDownloadedCount
                            }
                    }

                    else -> {
                        (downloadedCount > recentDownloadedCount + 1 || notDownloadedCount > recentNotDownloadedCount + 1)
                            .also {
                                recentDownloadedCount = downloadedCount
                                recentNotDownloadedCount = notDownloadedCount
                            }
                    }
                }
                onResult(changed, changedIndex)
            }
        }
    } catch (e: Throwable) {
        // When control reaches this catch, onResult is not called for this check.
        e.printStackTrace()
    }
}
