package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils

/**
 * Availability comes back only through callback, which FileUtils.checkHasImageStatus receives
 * unchanged.
 */
internal suspend fun ImagesAvailableLoad(context: Context, callback: (Boolean) -> Unit) {
    FileUtils.checkHasImageStatus(
        context,
        callback,
        false
    )
}
