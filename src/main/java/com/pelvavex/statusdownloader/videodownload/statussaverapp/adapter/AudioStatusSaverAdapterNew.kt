/*
 * Lists audio status files, each row showing the item's name and a download icon whose visibility
 * comes from the item itself. Tapping a row copies every item into the shared selectedUriList and
 * statusFileList, then opens StatusAudioViewActivity at that position with the saver type. Tapping
 * the download icon first asks for permissions, then copies the file's content to a FileUtils
 * destination on a background step. Back on the main thread it marks the item downloaded, hides
 * its icon, rebinds the row, counts premium usage and may show an ad. Rows are read by position
 * from the shared listOfFiles, so positions only match while that list stays in step with the
 * adapter.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaScannerConnection
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PremiumActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.StatusAudioViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.showDownloadAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.countPremiumUsage
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.statusFileList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestActivityPermissionsWithCancel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.selectedUriList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import app.binding.AudioStatusItemBinding
import android.widget.TextView
import app.billing.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import model.AudioStatusFile
import model.StatusFile
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * preferences goes to countPremiumUsage and showDownloadAd, and saverType is both the viewer's
 * EXTRA_SAVER value and the prefix of the download analytics event name.
 */
class AudioStatusSaverAdapterNew(
    var preferences: SharedPreferences,
    var listOfFiles: CopyOnWriteArrayList<AudioStatusFile>,
    var activity: Activity,
    var saverType: String
) : RecyclerView.Adapter<AudioStatusSaverAdapterNew.ViewHolder>() {

    /**
     * Called on the main thread after each download that saved the file, before notifyItemChanged.
     */
    var onDownloadComplete: (() -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Any failure here, such as an index past the list's end, is only printed, so the recycled
        // row keeps its previous text and icon state.
        try {
            val audioItem = listOfFiles[position]
            (holder.binding.textAudioStatus as TextView).text = audioItem.name
            Log.d("jdoe", "onBindViewHolder: ${audioItem.name}, ${audioItem.downloading}")
            // visibility holds a View constant that onPostExecute sets to View.GONE after a
            // successful save, so rebinding hides the icon of downloaded rows.
            holder.binding.ivAudioDownload.visibility = audioItem.visibility
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AudioStatusItemBinding.inflateAudioStatus(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * The count is read live from the shared list, so the caller must notify the adapter when it
     * changes that list.
     */
    override fun getItemCount() = listOfFiles.size

    inner class ViewHolder(val binding: AudioStatusItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        init {
            (binding.audioStatusCard as View).setOnClickHandler {
                // The position is read at click time rather than bind time, so it reflects the
                // holder's current place in the list.
                val adapterPosition = absoluteAdapterPosition
                logAnalyticsEvent("audioStatus_openDownloadedAudio", "audioStatus_openDownloadedAudio->click")
                selectedUriList.clear()
                // statusFileList is appended to without being cleared, unlike selectedUriList, so each
                // tap adds another copy of every entry; the viewer receives the whole list plus
                // the tapped position rather than a single item.
                listOfFiles.forEach { statusFileList.add(StatusFile(it.uri, 0, it.name,it.downloading,0, it.visibility, 0)); selectedUriList.add(it.uri) }
                val intent = Intent(activity, StatusAudioViewActivity::class.java)
                // The viewer gets only the position and saver type, and reads the items from the
                // shared lists filled just above.
                intent.putExtra("EXTRA_SAVER_POSITION", adapterPosition)
                intent.putExtra("EXTRA_SAVER", saverType)
                activity.startActivity(intent)
            }

            binding.ivAudioDownload.setOnClickHandler {
                val position = absoluteAdapterPosition
                // With three files, positions 0 to 2 pass; RecyclerView.NO_POSITION (-1) for an
                // unbound holder, or 3 after the list shrank, shows the error toast instead.
                if (position < 0 || listOfFiles.isEmpty() || position >= listOfFiles.size) {
                    return@setOnClickHandler activity.showActivityToast(
                        activity.getString(
                            R.string.some_error_occurred_please_try_again
                        )
                    )
                }

                // The item object is captured here, so the later flag updates change this object
                // even if the list is reordered; notifyItemChanged still uses the position
                // captured on this tap.
                val selectedAudioFile = listOfFiles[position]
                // The copy runs only in onSuccess, and the empty onCancel means a refused
                // permission leaves the item unchanged with no message.
                activity.requestActivityPermissionsWithCancel(onSuccess = {
                    var saved = false
                    CoroutineScope(Dispatchers.Main).executeAsyncTask(
                        onPreExecute = {
                            showProgressDialog(activity)
                        },
                        doInBackground = {
                            try {
                                // openInputStream may return null for an unreadable uri; in that
                                // case nothing is written and onPostExecute leaves the item not
                                // downloaded.
                                val inputStream = activity.contentResolver.openInputStream(selectedAudioFile.uri)
                                inputStream?.let { input ->
                                    val displayName = FileUtils.getDisplayName(activity,selectedAudioFile.uri) ?: return@let
                                    // The copy keeps the original name with an .mp3 extension
                                    val mp3FileName = displayName.replace(".opus", ".mp3")
                                    val destinationFile = FileUtils.getDestinationFile(mp3FileName)
                                    FileOutputStream(destinationFile).let { output ->
                                        val buffer = ByteArray(8192)
                                        var bytesRead: Int
                                        // read returns -1 at end of stream, so the loop copies
                                        // chunk by chunk until the input is used up.
                                        while (input.read(buffer).also { bytesRead = it } > 0) {
                                            output.write(buffer, 0, bytesRead)
                                        }
                                        output.close()
                                    }
                                    input.close()
                                    // saved turns true only after both streams are closed and
                                    // before scanning, so a scan failure, caught by runCatching,
                                    // still counts as a successful download.
                                    saved = true
                                    val path = destinationFile.absolutePath
                                    path?.let {
                                        runCatching {
                                            // Scanning the new path adds the file to the media
                                            // store, so gallery and player apps can find it.
                                            MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
                                        }.onFailure {
                                            it.printStackTrace()
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        },
                        onPostExecute = {
                            logAnalyticsEvent(
                                "${saverType}_download_status",
                                "downloadingStatusFromList"
                            )
                            if (saved) {
                                // These flags change the object that the shared list holds, so the
                                // notifyItemChanged below rebinds the row with its icon hidden.
                                selectedAudioFile.downloading = true
                                selectedAudioFile.visibility = View.GONE
                            } else {
                                // This toast covers both a caught exception and a null stream or
                                // display name, since each one leaves saved false.
                                activity.showActivityToast(
                                    activity.getString(R.string.some_error_occurred_please_try_again)
                                )
                            }
                            dismissProgressDialog()
                            if (saved) onDownloadComplete?.invoke()
                            notifyItemChanged(position)
                            activity.countPremiumUsage(
                                preferences,
                                showPremiumDialog = { activity.startActivity(Intent(activity, PremiumActivity::class.java)) })
                            if (ViewUtils.isEveryFourthCall()) {
                                Log.d("DownloadApp", " clickAudio1 ad Calling")
                                activity.showDownloadAd(preferences)
                            }
                        })
                    }, onCancel = {

                })

            }
        }
    }
}
