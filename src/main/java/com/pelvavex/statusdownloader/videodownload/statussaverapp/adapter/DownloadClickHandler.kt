/*
 * Handles a tap on a row's download control: it confirms the row still maps to an entry in the
 * adapter's file list. It then either opens an already saved copy in the image or video viewer, or
 * passes a DownloadFileTask for that item and position to the permission helper, with
 * EmptyDownloadAction as the second callback.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.os.Environment
import android.util.Log
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestActivityPermissionsWithCancel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import java.io.File

class DownloadClickHandler(
    private val adapter: StatusSaverAdapter,
    private val holder: StatusSaverAdapter.StatusViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        logAnalyticsEvent("statusList_Download", "statusList_Download->click")
        Log.d("DownloadApp", " click3")
        // Read once here, because absoluteAdapterPosition is -1 when the holder is no longer
        // bound.
        val currentPosition = holder.absoluteAdapterPosition
        when {
            // With three files, positions 0 to 2 go on; -1 or 3 only show the error toast.
            currentPosition < 0 || currentPosition >= adapter.files.size ->
                adapter.activity?.getString(R.string.some_error_occurred_please_try_again)?.let {
                    adapter.activity?.let { act -> act.showActivityToast(it) }
                }

            else -> {
                val item = adapter.files[currentPosition]
                // Any exception while finding or creating the Downloads/Status Saver folder is
                // printed and gives null.
                val downloadPath = runCatching {
                    val dir = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                            File.separator + "Status Saver"
                    )
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    dir.absolutePath
                }.getOrElse { error ->
                    error.printStackTrace()
                    null
                }
                val targetPath = "$downloadPath${File.separator}${item.fileName}"
                val targetFile = File(targetPath)

                when {
                    // A saved copy deleted outside the app fails the exists test, so it is
                    // downloaded again rather than opened.
                    item.downloaded && targetFile.exists() -> {
                        val isImage = runCatching {
                            val path = targetFile.absolutePath
                            // The test is case-sensitive: photo.jpg opens as an image, while
                            // photo.JPG goes to openVideo.
                            path.endsWith(".jpg") || path.endsWith(".jpeg")
                        }.getOrElse { error ->
                            error.printStackTrace()
                            false
                        }
                        if (isImage) {
                            adapter.openImage(currentPosition)
                        } else {
                            adapter.openVideo(currentPosition)
                        }
                    }

                    else -> adapter.activity?.let { activity ->
                        activity.requestActivityPermissionsWithCancel(
                            DownloadFileTask(adapter, item, currentPosition),
                            EmptyDownloadAction
                        )
                    }
                }
            }
        }
    }
}
