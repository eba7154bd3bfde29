package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils

/**
 * Availability comes back only through callback, which FileUtils.checkHasVideoStatus receives
 * unchanged.
 */
internal suspend fun VideosAvailableLoad(
    context: Context, callback: (Boolean) -> Unit
) {
    FileUtils.checkHasVideoStatus(
        context,
        callback,
        false
    )
}
