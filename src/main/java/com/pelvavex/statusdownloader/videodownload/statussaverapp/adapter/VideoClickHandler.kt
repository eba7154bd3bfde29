/*
 * Opens the video viewer for the tapped row after logging an analytics event; unlike the download
 * handler, it passes absoluteAdapterPosition to openVideo without a range check.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

class VideoClickHandler(
    private val adapter: StatusSaverAdapter,
    private val holder: StatusSaverAdapter.StatusViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        logAnalyticsEvent("statusList_videoView", "statusList_videoView->click")
        adapter.openVideo(holder.absoluteAdapterPosition)
    }
}
