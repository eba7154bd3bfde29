/*
 * Opens the image viewer for the tapped row after logging the tap; the position is passed as read,
 * without the range check the download handler makes.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.util.Log
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

class ImageClickHandler(
    private val adapter: StatusSaverAdapter,
    private val holder: StatusSaverAdapter.StatusViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        Log.d("imageEditPath", "clicklistnerr")
        logAnalyticsEvent("statusList_imageView", "statusList_imageView->click")
        adapter.openImage(holder.absoluteAdapterPosition)
    }
}
