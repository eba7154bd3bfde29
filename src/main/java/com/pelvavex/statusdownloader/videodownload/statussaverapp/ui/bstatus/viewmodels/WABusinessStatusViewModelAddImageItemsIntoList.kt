/*
 * Scans a directory listing and appends a StatusFile of type 1, marked not downloaded and visible,
 * for each regular file whose path ends in an image extension. Directories and files with other
 * extensions are skipped.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import model.StatusFile

internal suspend fun WABusinessStatusViewModel.addImageItemsIntoList(
    files: Array<File>?,
    items: CopyOnWriteArrayList<StatusFile>,
) {
    if (files.isNullOrEmpty()) return
    for (file in files) {
        if (!file.isFile) continue

        val path = file.absolutePath
        val lower = path.lowercase()
        // Matching is on the lowercased path, so IMG.JPG counts as an image.
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")) {
            val statusFile = StatusFile(file, path, 1).apply {
                iconRes = R.drawable.not_downloaded
                visibility = View.VISIBLE
                fileType = 1
            }
            items.add(statusFile)
        }
    }
}
