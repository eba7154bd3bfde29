/*
 * Lists older audio status files in a RecyclerView, with each row showing the file name, a tap
 * target that opens a pager screen, and a download button. setFiles swaps in the backing list.
 * onCreateViewHolder resolves the Downloads/Status Saver folder into statusDir, which
 * onBindViewHolder uses to decide whether a row was already saved as .mp3. The download button
 * copies the file into that folder in a background step through copyFileToAlbum and renames the
 * copy with an mp3 extension. The post step then hides the button on success and runs the
 * premium-usage and ad calls. Opening the pager fills the shared fileList with the whole list and
 * passes the row position and the "older_audio" mode as extras.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AudioStatusItemBinding
import com.google.android.material.textview.MaterialTextView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PremiumActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.SevenDayOlderActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.showDownloadAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderPagerViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.countPremiumUsage
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.fileList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.renameWithExtension
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import app.billing.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList

/**
 * prefs is only handed on, to countPremiumUsage and showDownloadAd after each download; activity
 * supplies intents, dialogs, toasts and strings.
 */
class AudioOlderStatusViewAdapter(
    val prefs: SharedPreferences,
    private val activity: Activity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Written only in onCreateViewHolder, and only when the folder path resolves, so a failed
     * lookup keeps the previous value.
     */
    private var statusDir = ""

    /**
     * setFiles assigns the caller's list by reference rather than copying it, so later changes the
     * caller makes to that list show up here too.
     */
    private var listFile: ArrayList<File> = arrayListOf()

    inner class AudioViewHolder(val binding: AudioStatusItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // The whole bind sits in one try block; any exception, such as a bad cast or index, is
            // printed and the row is left as it was.
            val file = listFile[position]
            val audioViewHolder = holder as AudioViewHolder
            val binding = audioViewHolder.binding
            Log.d("olderview", "onBindViewHolder:audio ")
            // For a row file named clip.opus this checks statusDir/clip.mp3; if that file exists
            // the download icon is hidden, otherwise it is shown, so a recycled row is always
            // reset.
            val fileDestination =
                File(statusDir + "/" + file.nameWithoutExtension + ".mp3")
            if (fileDestination.exists()) {
                if (fileDestination.nameWithoutExtension
                        .equals(file.nameWithoutExtension)
                ) {
                    binding.ivAudioDownload.hideView()
                } else {
                    binding.ivAudioDownload.showView()
                }
            } else {
                binding.ivAudioDownload.showView()
            }
            (binding.textAudioStatus as MaterialTextView).text = file.name
            (binding.textAudioStatus as View).setOnClickHandler {
                // Before the pager opens, the three SevenDayOlderActivity flags are set to pending
                // false, running false and done true.
                SevenDayOlderActivity.isJobPending = false
                SevenDayOlderActivity.isJobRunning = false
                SevenDayOlderActivity.isJobDone = true
                val intent = Intent(
                    activity,
                    OlderPagerViewActivity::class.java
                )
                // position is the value captured at bind time; fileList receives the full list so
                // the pager index points at the same file.
                intent.putExtra("EXTRA_SAVER_POSITION", position)
                fileList.clear()
                fileList.addAll(listFile)
                intent.putExtra("EXTRA_SAVER", "older_audio")
                activity.startActivity(intent)
            }
            (binding.ivAudioStatus as View).setOnClickHandler {
                // Tapping the icon repeats exactly what tapping the name does.
                SevenDayOlderActivity.isJobPending = false
                SevenDayOlderActivity.isJobRunning = false
                SevenDayOlderActivity.isJobDone = true
                val intent = Intent(
                    activity,
                    OlderPagerViewActivity::class.java
                )
                intent.putExtra("EXTRA_SAVER_POSITION", position)
                fileList.clear()
                fileList.addAll(listFile)
                intent.putExtra("EXTRA_SAVER", "older_audio")
                activity.startActivity(intent)

            }

            binding.ivAudioDownload.setOnClickHandler {
                // The captured position is checked against the current list, which setFiles may
                // have replaced since binding; an out-of-range position shows an error toast
                // instead.
                if (position >= 0 && listFile.isNotEmpty() && position < listFile.size) {
                    val fileToCopy = listFile[position]
                    // Set inside the background block and read in onPostExecute, so the button
                    // hides only after copyFileToAlbum returned a file.
                    var saved = false
                    CoroutineScope(Dispatchers.Main).executeAsyncTask(
                        onPreExecute = {
                            // Show progress dialog before execution
                            showProgressDialog(activity)

                        },
                        doInBackground = {
                            try {
                                // The folder is resolved again here instead of reading statusDir;
                                // if the lookup throws, dir stays null and no copy is attempted.
                                var dir: String? = null
                                try {
                                    val statusSaverDir = File(
                                        Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DOWNLOADS
                                        ).path + File.separator + "Status Saver"
                                    )
                                    if (!statusSaverDir.exists()) statusSaverDir.mkdirs()
                                    dir = statusSaverDir.absolutePath
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                                if (dir != null) {
                                    val link = File(dir)
                                    if (!link.exists()) link.mkdirs()
                                    var newFile: File? = null
                                    // Any throwable from the copy is printed and leaves newFile
                                    // null, so saved stays false.
                                    try {
                                        newFile =
                                            copyFileToAlbum(
                                                link,
                                                fileToCopy,
                                                activity
                                            )
                                    } catch (throwable: Throwable) {
                                        try {
                                            throwable.printStackTrace()
                                        } catch (ex: Throwable) {
                                            ex.printStackTrace()
                                        }
                                    }
                                    if (newFile != null) {
                                        saved = true
                                        // renameWithExtension is called with "mp3", which matches
                                        // the .mp3 name that the bind-time check looks for.
                                        renameWithExtension(newFile, "mp3")

                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        },
                        onPostExecute = {
                            if (saved) binding.ivAudioDownload.hideView()
                            dismissProgressDialog()
                            activity.countPremiumUsage(prefs){
                                // This lambda is what countPremiumUsage is given; when invoked it
                                // opens PremiumActivity.
                                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                            }
                            if (ViewUtils.isEveryFourthCall()) {
                                // The download ad is requested only when
                                // ViewUtils.isEveryFourthCall returns true.
                                Log.d("DownloadApp"," click1 ad Calling")
                                activity.showDownloadAd(prefs)
                            }
                        }
                    )
                } else {
                    // Reached when the list is empty or the captured position is outside it.
                    activity.showActivityToast(activity.getString(R.string.some_error_occurred_please_try_again))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Copies sourceFile into directory under the same name
    fun copyFileToAlbum(directory: File, sourceFile: File, context: Context): File {
        // The target is directory plus the source name; FileOutputStream truncates any existing
        // file with that name, so it gets overwritten.
        val newFile = File(directory, sourceFile.name)
        val input = BufferedInputStream(FileInputStream(sourceFile))
        val output = BufferedOutputStream(FileOutputStream(newFile))
        // Copies in 8192-byte chunks: a 20000-byte file is read as 8192, 8192 and 3616 bytes, then
        // read returns -1 and the loop ends.
        val buffer = ByteArray(8192)
        while (true) {
            val read = input.read(buffer)
            if (read == -1) {
                break
            }
            output.write(buffer, 0, read)
        }
        // Closing output flushes the buffered tail, so the copy is only complete after this line;
        // an exception thrown earlier reaches the caller.
        input.close()
        output.close()
        return newFile
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Resolves the folder each time a holder is created, creating Downloads/Status Saver if it
        // is missing; any throwable yields null.
        val absolutePath: String? = try {
            val dir = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).path + File.separator + "Status Saver"
            )
            if (!dir.exists()) dir.mkdirs()
            dir.absolutePath
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        if (absolutePath != null) {
            statusDir = absolutePath
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return AudioViewHolder(
            AudioStatusItemBinding.inflateAudioStatus(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFiles(list: ArrayList<File>) {
        // The reference is replaced and every row is rebound, since no per-item change is
        // computed.
        this.listFile = list
        notifyDataSetChanged()
    }

    /**
     * The count always follows whichever list setFiles last assigned.
     */
    override fun getItemCount() = listFile.size

}
