/*
 * On Android 11 (API 30) and later, a delete tap logs an analytics event and passes the item's
 * uri, file and position to the adapter's onShareClick callback. Earlier versions show the
 * holder's delete dialog.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.os.Build
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

class DeleteClickListener(
    private val holder: GalleryAdapter.GalleryViewHolder,
    private val adapter: GalleryAdapter
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                logAnalyticsEvent("saved_sticker_delete_fromList_above_11", "deletingSavedStatusabove11")
                // The position is read at click time because the holder may have moved since it
                // was bound.
                val pos = holder.absoluteAdapterPosition
                if (adapter.isValidIndex(pos)) {
                    adapter.files[pos].run {
                        adapter.onShareClick?.invoke(uri, file, pos)
                    }
                }
            } else {
                holder.showDeleteDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
