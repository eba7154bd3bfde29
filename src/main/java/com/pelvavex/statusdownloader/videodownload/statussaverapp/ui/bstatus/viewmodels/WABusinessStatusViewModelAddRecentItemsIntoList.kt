package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import model.StatusFile

/**
 * Every regular file is added with no extension check; video extensions are tagged as type 2, as
 * in addItemIntoList, and every other file as type 1.
 */
internal suspend fun WABusinessStatusViewModel.addRecentItemsIntoList(
    files: Array<File>?,
    items: CopyOnWriteArrayList<StatusFile>,
) {
    if (files.isNullOrEmpty()) return

    // One failing file stops the loop; entries added before it stay in the list.
    try {
        for (file in files) {
            if (!file.isFile) continue
            val lower = file.absolutePath.lowercase()
            val isVideo = lower.endsWith(".mp4") || lower.endsWith(".mkv") ||
                    lower.endsWith(".avi") || lower.endsWith(".flv")
            val item = StatusFile(file, file.absolutePath).apply {
                iconRes = R.drawable.not_downloaded
                visibility = View.VISIBLE
                fileType = if (isVideo) 2 else 1
            }
            items.add(item)
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
