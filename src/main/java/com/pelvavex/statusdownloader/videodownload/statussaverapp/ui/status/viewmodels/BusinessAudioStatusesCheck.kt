/*
 * Checks on the IO dispatcher whether the business audio status count from FileUtils differs from
 * model.businessAudioItems and, if so, runs callback and then refetches with isBusiness set. Any
 * Throwable is printed and not rethrown.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun checkForNewAudioInBusinessStatuses(
    context: Context,
    model: AudioStatusViewModel,
    callback: () -> Unit
) {
    try {
        withContext(Dispatchers.IO) {
            // Differs from the non-business check only in passing true as the last argument and in
            // which list it compares against.
            FileUtils.countStatusFilesByType(context, { count ->
                if (model.businessAudioItems.size != count) {
                    callback()
                    model.fetchWhatsAppAudioStatuses(
                        context,
                        isBusiness = true
                    )
                }
            }, false, true)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
