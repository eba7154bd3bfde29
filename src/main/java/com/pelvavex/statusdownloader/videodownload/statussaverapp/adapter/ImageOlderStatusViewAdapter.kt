/*
 * Shows each file of a list as a thumbnail row and lets the user open it in a pager screen, copy
 * it into a "Status Saver" folder under the public Downloads directory, or delete it after a
 * confirmation dialog. setFiles replaces the list that getItemCount and onBindViewHolder read, and
 * onCreateViewHolder resolves the save folder that each bind checks to decide whether the download
 * button is shown. A download click runs a chunked byte copy through executeAsyncTask and then, on
 * the post step, hides the button if the copy finished, updates premium usage and may show an ad.
 * A delete removes the file from disk and from the list, notifies that one row and calls
 * onDeleted.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PremiumActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.showDownloadAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderPagerViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.countPremiumUsage
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.fileList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import app.binding.ListItemStatusOlderBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * preferences is only passed on to countPremiumUsage and showDownloadAd, and onDeleted runs after
 * each delete that completes without throwing, so the host can react to the shrunken list.
 */
class ImageOlderStatusViewAdapter(
    private val preferences: SharedPreferences,
    val activity: Activity,
    private val onDeleted: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by onCreateViewHolder only when the folder was resolved, and read during binding to
     * build the path checked for an existing copy.
     */
    private var saveDirectory: String? = null
    /**
     * Kept so that showDeleteDialog can refuse to open a second dialog while this one is showing.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Deletes shrink this list in place, so the positions of later items move down by one after
     * each removal.
     */
    private var listFile = ArrayList<File>()

    /**
     * The caller's list object itself is stored, so later removals made here are visible through
     * the caller's reference too.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setFiles(list: ArrayList<File>) {
        this.listFile = list
        // Everything is redrawn because no difference between the old and new list is computed.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return listFile.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Resolves <Downloads>/Status Saver and creates it if missing; any failure is logged and
        // yields null, which leaves the previous saveDirectory as it was.
        val saveDir: String? = try {
            val dir =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            dir.absolutePath
        } catch (error: Throwable) {
            error.printStackTrace()
            null
        }

        if (saveDir != null) {
            saveDirectory = saveDir
        }
        return StatusViewHolder(
            ListItemStatusOlderBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Only keeps the inflated binding so that onBindViewHolder can reach its views.
     */
    inner class StatusViewHolder(val binding: ListItemStatusOlderBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val files = listFile[position]
        /**
         * This cast holds because onCreateViewHolder creates no other holder type.
         */
        holder as StatusViewHolder
        holder.binding.let { binding ->
            Log.d("olderView", "onBindViewHolder:other ")
            val llDownload = binding.llDownload

            // A file with the same name already in the save folder counts as downloaded; for
            // example, an IMG_1.jpg found there hides the button on the IMG_1.jpg row.
            if (File("$saveDirectory/${files.name}").exists()) llDownload.hideView() else llDownload.showView()

            val name = files.name

            val imageView = binding.imageView
            val llVideos = binding.llVideos

            // Only the .mp4 suffix marks a video, which shows the video overlay; both branches
            // load the thumbnail through Glide in the same way, with the full disk cache.
            if (name.endsWith(".mp4")) {
                Glide.with(activity).load(files.absolutePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
                llVideos.showView()

            } else {
                llVideos.hideView()
                Glide.with(activity).load(files.absolutePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)

            }

            imageView.setOnClickHandler {
                // The shared fileList is refilled with this adapter's current list before launch,
                // and the tapped position and an "older_photo" tag go in the extras.
                val intent = Intent(activity,OlderPagerViewActivity::class.java)
                intent.putExtra("EXTRA_SAVER_POSITION", position)
                fileList.clear()
                fileList.addAll(listFile)
                intent.putExtra(
                    "EXTRA_SAVER",
                    "older_photo"
                )
                activity.startActivity(intent)
            }

            llDownload.setOnClickHandler {
                Log.d("DownloadApp", " click1")
                // position is the value captured at bind time, so this check only stops an index
                // beyond the list's current end.
                if (isValidPosition(position)) {
                    val sourceFile = listFile[position]
                    // This flag is written by the background step and read in onPostExecute, so
                    // the button is hidden only when the whole copy ran without throwing.
                    var saved = false
                    CoroutineScope(Dispatchers.Main).executeAsyncTask(
                        onPreExecute = {
                            showProgressDialog(activity)

                        },
                        doInBackground = {
                            val saveDir: String? = try {
                                // The folder is resolved again here rather than taken from
                                // saveDirectory, with the same create-if-missing step and the same
                                // null-on-failure result.
                                val dir = File(
                                    Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOWNLOADS
                                    ).path + File.separator + "Status Saver"
                                )
                                if (!dir.exists()) {
                                    dir.mkdirs()
                                }
                                dir.absolutePath
                            } catch (error: Throwable) {
                                error.printStackTrace()
                                null
                            }


                            if (saveDir != null) {

                                try {
                                    val destinationDirectory = File(saveDir)
                                    if (!destinationDirectory.exists()) {
                                        destinationDirectory.mkdirs()
                                    }

                                    val fileName = sourceFile.name
                                    val destinationFile =
                                        File(destinationDirectory, fileName)

                                    val sourceStream =
                                        BufferedInputStream(FileInputStream(sourceFile))
                                    val destinationStream =
                                        BufferedOutputStream(FileOutputStream(destinationFile))

                                    // The copy moves 8192 bytes at a time, and read returns -1 at
                                    // end of file. Only bytesRead bytes of each chunk are written,
                                    // so a 20,000-byte file goes as 8192, 8192 and 3616 bytes.
                                    val buffer = ByteArray(1024 * 8)
                                    var bytesRead: Int

                                    while (sourceStream.read(buffer)
                                            .also { bytesRead = it } != -1
                                    ) {
                                        destinationStream.write(buffer, 0, bytesRead)
                                    }

                                    sourceStream.close()
                                    destinationStream.close()
                                    // This is set only after both streams are closed, and closing
                                    // the buffered output stream flushes it, so a failure while
                                    // flushing still leaves saved false.
                                    saved = true

                                } catch (error: Throwable) {
                                    error.printStackTrace()
                                }


                            }

                        },
                        onPostExecute = {
                            if (saved) llDownload.hideView()
                            dismissProgressDialog()
                            activity.countPremiumUsage(preferences) {
                                // This callback, which opens PremiumActivity, is handed to
                                // countPremiumUsage, and that helper decides when it runs.
                                activity.startActivity(
                                    Intent(
                                        activity, PremiumActivity::class.java
                                    )
                                )
                            }

                            if (ViewUtils.isEveryFourthCall()) {
                                // The download ad is shown only when ViewUtils.isEveryFourthCall
                                // returns true for this call.
                                Log.d("DownloadApp", " click1 ad Calling")
                                activity.showDownloadAd(preferences)
                            }
                        }
                    )

                } else {
                    // This branch runs when the captured position is no longer inside the list.
                    activity.showActivityToast(activity.getString(R.string.some_error_occurred_please_try_again))

                }
            }

            val llDelete: LinearLayout = binding.llDelete


            llDelete.setOnClickHandler {
                try {
                    // Unlike the download click, the delete click reads the position when tapped,
                    // so it follows rows that moved after earlier removals; RecyclerView reports
                    // -1 for a detached row, and isValidPosition rejects that.
                    val position = holder.adapterPosition
                    if (isValidPosition(position)) {
                        // The No callback is empty, so choosing No only closes the dialog.
                        showDeleteDialog(onYes = {


                            try {
                                // The file on disk is deleted first; then the entry is dropped
                                // from listFile and only that row is notified, so the other rows
                                // keep their current views.
                                listFile[position].delete()



                                listFile.removeAt(position)
                                notifyItemRemoved(position)

                                onDeleted()
                                activity.showActivityToast(activity.getString(R.string.deleted_successfully))


                            } catch (error: Throwable) {
                                error.printStackTrace()
                            }
                        }) {

                        }

                    }
                } catch (error: Exception) {
                    error.printStackTrace()
                }

            }

        }


    }

    /**
     * This rejects negative values such as -1 and any index at or beyond the end; for example,
     * with a size of 3, only 0, 1 and 2 pass.
     */
    private fun isValidPosition(position: Int) =
        position >= 0 && listFile.isNotEmpty() && position < listFile.size


    /**
     * This returns early while an earlier dialog is still showing, so repeated taps open only one
     * dialog.
     */
    private fun showDeleteDialog(onYes: () -> Unit, onNo: () -> Unit) {
        alertDialog?.run {
            if (isShowing) return
        }

        AlertDialog.Builder(activity).run {
            setMessage(activity.getString(R.string.are_you_sure_you_want_to_delete_this))
            setPositiveButton(activity.getString(R.string.yes)) { _, _ ->
                onYes()
            }
            setNegativeButton(activity.getString(R.string.no)) { _, _ ->
                onNo()
            }
            alertDialog = create()
            // The button colours are set in the show listener because getButton only returns the
            // dialog's buttons once the dialog has been shown.
            alertDialog?.setOnShowListener {
                alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.BLACK)
                alertDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.BLACK)
            }
            alertDialog?.show()

        }

    }
}
