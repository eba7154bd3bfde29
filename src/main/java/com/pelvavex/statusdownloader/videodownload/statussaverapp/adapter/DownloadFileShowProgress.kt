/*
 * Shows the shared progress dialog before the copy starts, and does nothing when the adapter has
 * no activity.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog

class DownloadFileShowProgress(private val adapter: StatusSaverAdapter) : () -> Unit {
    override fun invoke() {
        adapter.activity?.let { showProgressDialog(it) }
    }
}
