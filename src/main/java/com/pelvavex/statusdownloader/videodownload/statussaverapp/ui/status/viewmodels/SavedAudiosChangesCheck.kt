package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import kotlinx.coroutines.withContext
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.Dispatchers

/**
 * Suspends until the check finishes; any throwable, including cancellation, is printed and
 * swallowed, so callers never see a failure.
 */
suspend fun checkForAnyChangesInSavedAudios(context: Context, index: Int, callback: () -> Unit) {
    try {
        // Run the check on another dispatcher and wait for it
        withContext(Dispatchers.IO) {
            checkSavedAudioChanges(context, index, callback)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * The same check as AudioStatusViewModel.checkForAnyChangesInSavedAudios: the callback fires only
 * when Download/Status Saver now holds more entries than index; -1 means unknown and never fires.
 */
private fun checkSavedAudioChanges(context: Context, index: Int, callback: () -> Unit) {
    val files = FileUtils.getStatusDownloadDir().listFiles()?.toList() ?: emptyList()
    if (index != files.size && index != -1 && index < files.size) {
        callback()
    }
}
