/*
 * Shares the item at the holder's current position by calling the adapter's shareImage with that
 * index. When isValidIndex rejects the index, it shows an error toast; exceptions are printed and
 * swallowed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast

class ShareClickListener(
    private val holder: GalleryAdapter.GalleryViewHolder,
    private val adapter: GalleryAdapter
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        try {
            // The position is taken on each click rather than at bind time, so moves made after
            // binding are honoured.
            val pos = holder.absoluteAdapterPosition
            if (adapter.isValidIndex(pos)) {
                adapter.shareImage(pos)
            } else {
                adapter.activity.showActivityToast(adapter.activity.getString(R.string.some_error_occurred_please_try_again))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
