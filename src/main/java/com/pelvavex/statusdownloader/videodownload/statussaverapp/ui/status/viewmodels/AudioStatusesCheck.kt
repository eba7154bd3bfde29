/*
 * Checks on the IO dispatcher whether the audio status count from FileUtils differs from
 * model.audioItems and, if so, runs callback and then refetches. Any Throwable is printed and not
 * rethrown.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun checkForNewAudioInStatuses(
    context: Context,
    model: AudioStatusViewModel,
    callback: () -> Unit
) {
    try {
        withContext(Dispatchers.IO) {
            // Any size mismatch, larger or smaller, counts as a change; equal sizes do nothing.
            FileUtils.countStatusFilesByType(context, { count ->
                if (model.audioItems.size != count) {
                    callback()
                    model.fetchWhatsAppAudioStatuses(
                        context
                    )
                }
            }, false, false)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
