package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.withContext
import qa.j0_2

suspend fun checkForNewAudioInStatuses(
    context: Context,
    model: AudioStatusViewModel,
    callback: () -> Unit
) {
    try {
        withContext(j0_2.c) {
            // Any mismatch between the cached list size and the counted files, more or fewer,
            // fires the callback before the non-business refetch.
            FileUtils.countStatusFiles(context, { count ->
                if (model.audioItems.size != count) {
                    callback()
                    model.fetchWhatsAppAudioStatuses(
                        context
                    )
                }
            }, false, false)
        }
    } catch (e: Throwable) {
        // Failures, including cancellation, are printed and swallowed here.
        e.printStackTrace()
    }
}
