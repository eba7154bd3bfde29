/*
 * Follows the same flow as the image and audio listeners but calls openVideo. The position is
 * checked with isValidIndex at click time, and an invalid one yields an error toast.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast

class OpenVideoClickListener(
    private val adapter: GalleryAdapter,
    private val holder: GalleryAdapter.GalleryViewHolder
) : Function1<View, Unit> {
    /**
     * The clicked View is unused; only the holder's position decides the outcome.
     */
    override fun invoke(p1: View) {
        try {
            if (adapter.isValidIndex(holder.absoluteAdapterPosition)) {
                holder.openVideo()
            } else {
                adapter.activity.showActivityToast(adapter.activity.getString(R.string.some_error_occurred_please_try_again))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
