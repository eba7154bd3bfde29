package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils

/**
 * Availability comes back only through callback, which FileUtils.checkHasMediaStatus receives
 * unchanged.
 */
internal suspend fun RecentFilesAvailableLoad(
    context: Context, callback: (Boolean) -> Unit
) {
    FileUtils.checkHasMediaStatus(
        context,
        callback,
        false
    )
}
