/*
 * Opens the image at the holder's current adapter position through the holder. When isValidIndex
 * rejects that position, it shows the activity's retry-error toast instead.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast

class OpenImageClickListener(
    private val adapter: GalleryAdapter,
    private val holder: GalleryAdapter.GalleryViewHolder
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        try {
            if (adapter.isValidIndex(holder.absoluteAdapterPosition)) {
                holder.openImage()
            } else {
                adapter.activity.showActivityToast(adapter.activity.getString(R.string.some_error_occurred_please_try_again))
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so a failing open does not escape the click
            // handler.
            e.printStackTrace()
        }
    }
}
