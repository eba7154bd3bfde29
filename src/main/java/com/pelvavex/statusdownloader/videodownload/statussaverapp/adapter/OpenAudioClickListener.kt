/*
 * Opens the audio item at the holder's current position when the adapter accepts that index, and
 * otherwise shows a generic error toast. Any exception is only printed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast

class OpenAudioClickListener(
    private val adapter: GalleryAdapter,
    private val holder: GalleryAdapter.GalleryViewHolder
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        try {
            // The position is checked at click time because an unbound holder reports
            // RecyclerView.NO_POSITION (-1).
            if (adapter.isValidIndex(holder.absoluteAdapterPosition)) {
                holder.openAudio()
            } else {
                adapter.activity.showActivityToast(adapter.activity.getString(R.string.some_error_occurred_please_try_again))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
