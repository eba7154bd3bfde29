/*
 * Reposts the tapped item, choosing video or image handling from its file name, after checking the
 * holder's position. An invalid position shows an error toast, and exceptions are printed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast

class RepostClickListener(
    private val holder: GalleryAdapter.GalleryViewHolder,
    private val adapter: GalleryAdapter
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        try {
            val pos = holder.absoluteAdapterPosition
            if (adapter.isValidIndex(pos)) {
                // This is a case-sensitive substring test: "clip.mp4" goes to repostVideo, while
                // "clip.MP4" or "photo.jpg" go to repostImage.
                if (adapter.files[pos].file.name.contains(".mp4")) {
                    holder.repostVideo()
                } else {
                    holder.repostImage()
                }
            } else {
                adapter.activity.showActivityToast(adapter.activity.getString(R.string.some_error_occurred_please_try_again))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
