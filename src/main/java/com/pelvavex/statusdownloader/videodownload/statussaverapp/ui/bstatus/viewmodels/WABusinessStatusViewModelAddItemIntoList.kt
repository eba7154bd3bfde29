/*
 * Classifies one file by its lowercased extension and appends it to the list as an image (type 1)
 * or a video (type 2), both marked not downloaded and visible. A null file or any other extension
 * adds nothing, and any thrown error is printed rather than passed on.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import model.StatusFile

internal suspend fun WABusinessStatusViewModel.addItemIntoList(
    file: File?,
    items: CopyOnWriteArrayList<StatusFile>,
) {
    if (file == null) return
    try {
        val path = file.absolutePath
        val lower = path.lowercase()
        // Unlike the listing scanners, no isFile check is made here, so only the extension
        // decides.
        when {
            lower.endsWith(".jpg") ||
                    lower.endsWith(".jpeg") ||
                    lower.endsWith(".png") ||
                    lower.endsWith(".gif") -> {
                val imageFile = StatusFile(file, path, 1).apply {
                    iconRes = R.drawable.not_downloaded
                    visibility = View.VISIBLE
                    fileType = 1
                }
                items.add(imageFile)
            }

            lower.endsWith(".mp4") ||
                    lower.endsWith(".mkv") ||
                    lower.endsWith(".avi") ||
                    lower.endsWith(".flv") -> {
                val videoFile = StatusFile(file, path, 2).apply {
                    iconRes = R.drawable.not_downloaded
                    visibility = View.VISIBLE
                    fileType = 2
                }
                items.add(videoFile)
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
