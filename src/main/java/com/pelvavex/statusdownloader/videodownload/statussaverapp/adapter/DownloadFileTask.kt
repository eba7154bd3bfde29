/*
 * Starts a download on a main-dispatcher scope, giving executeAsyncTask three steps in order: show
 * progress, copy the file, and a completion step that takes a Boolean, matching the copy's return
 * type.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import model.StatusFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class DownloadFileTask(
    private val adapter: StatusSaverAdapter,
    private val item: StatusFile,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).executeAsyncTask(
            DownloadFileShowProgress(adapter),
            DownloadFileSaveCopy(adapter, item),
            DownloadFileOnComplete(adapter, item, position)
        )
    }
}
