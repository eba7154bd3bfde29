/*
 * Runs checkFilesChangedInner on the IO dispatcher, where its file checks happen, and prints
 * rather than rethrows any error. The inner call still switches to the main dispatcher for
 * onResult.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.viewmodels

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.StatusFile

internal suspend fun WABusinessStatusViewModel.checkFilesChangedWork(
    items: CopyOnWriteArrayList<StatusFile>,
    isImage: Boolean,
    isVideo: Boolean,
    onResult: (hasChanges: Boolean, changedIndex: Int) -> Unit,
) {
    try {
        withContext(Dispatchers.IO) {
            checkFilesChangedInner(items, isImage, isVideo, onResult)
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
