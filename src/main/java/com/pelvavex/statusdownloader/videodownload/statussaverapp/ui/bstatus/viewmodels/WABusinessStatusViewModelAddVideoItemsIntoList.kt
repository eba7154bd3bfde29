/*
 * Mirrors the image scan for videos: each regular file ending in .mp4, .mkv, .avi or .flv becomes
 * a type 2 StatusFile, marked not downloaded and visible, and is appended to the list. A null or
 * empty array returns at once.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import model.StatusFile

suspend fun WABusinessStatusViewModel.addVideoItemsIntoList(
    files: Array<File>?,
    items: CopyOnWriteArrayList<StatusFile>,
) {
    if (files.isNullOrEmpty()) return

    for (file in files) {
        if (!file.isFile) continue

        val path = file.absolutePath
        // The path is lowercased with the default locale, so the extension test ignores case.
        val lower = path.lowercase(Locale.getDefault())

        if (
            lower.endsWith(".mp4") ||
            lower.endsWith(".mkv") ||
            lower.endsWith(".avi") ||
            lower.endsWith(".flv")
        ) {
            val statusFile = StatusFile(file, path, 2).apply {
                iconRes = R.drawable.not_downloaded
                visibility = View.VISIBLE
                fileType = 2
            }
            items.add(statusFile)
        }
    }
}
