/*
 * Binds saved audio files to list rows. Each ViewHolder sets its two click handlers once in init
 * and reads absoluteAdapterPosition at tap time, and isValidIndex guards every lookup. Opening a
 * row copies the list into the shared mediaItemList for the player. Deleting shows a confirm
 * dialog whose listener is given the position and this adapter.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.binding.AudioStatusItemBinding
import app.chat.SavedAudioDeleteConfirmListener
import app.chat.DialogColorListener
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryAudioViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.mediaItemList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import model.AudioFile
import model.MediaItem

/**
 * List of the saved voice files (.mp3 in Download/Status Saver). A row plays its file in
 * GalleryAudioViewActivity; the delete icon asks first, then hands the file to onDeleteRequest.
 */
class SavedAudioStatusAdapter(
    @JvmField val listOfFiles: ArrayList<AudioFile>,
    @JvmField val context: Activity,
) : RecyclerView.Adapter<SavedAudioStatusAdapter.ViewHolder>() {

    /**
     * Holds only the latest dialog, since each delete tap replaces it.
     */
    @JvmField
    var deleteDialog: AlertDialog? = null

    /** Does the deletion; SavedAudioDeleteConfirmListener calls it with the file and its position. */
    @JvmField
    var onDeleteRequest: ((AudioFile, Int) -> Unit)? = null

    /**
     * With 3 files, positions 0 to 2 pass, while -1 (RecyclerView.NO_POSITION, which a row being
     * removed reports) and 3 fail.
     */
    fun isValidIndex(index: Int): Boolean = index >= 0 && listOfFiles.isNotEmpty() && index < listOfFiles.size

    /**
     * Removes the entry and animates only that row out. Later rows shift up by one without being
     * rebound, which is why the holders read their position at tap time. An out-of-range position
     * is ignored.
     */
    fun removeItem(position: Int) {
        if (!isValidIndex(position)) return
        listOfFiles.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AudioStatusItemBinding.inflateAudioStatus(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = listOfFiles.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // The row shows the file's name, or the entry's own name when it has no file.
            val audioFile = listOfFiles[position]
            (holder.binding.textAudioStatus as TextView).text = audioFile.file?.name ?: audioFile.name
            // A saved file has nothing to download; it can be deleted.
            holder.binding.ivAudioDownload.visibility = View.GONE
            (holder.binding.ivSnareAudio as View).visibility = View.GONE
            (holder.binding.ivDeleteAudio as View).visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class ViewHolder(val binding: AudioStatusItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
        init {
            (binding.audioStatusCard as View).setOnClickHandler {
                // The position is read at tap time, not bind time, because removals shift rows
                // without rebinding them.
                val position = absoluteAdapterPosition
                if (!isValidIndex(position)) return@setOnClickHandler
                logAnalyticsEvent("saved_audio_open", "openingSavedAudio")
                // The player pages through every saved file, starting at the tapped one.
                mediaItemList.clear()
                // Entries with a null file are skipped. Each added item uses the stored uri, or
                // else a file uri built from the file. Its visibilities mark it as audio: the
                // video icon is GONE and the audio icon is VISIBLE.
                listOfFiles.forEach { audio ->
                    audio.file?.let { file ->
                        mediaItemList.add(MediaItem(audio.uri ?: Uri.fromFile(file), file, View.GONE, View.VISIBLE))
                    }
                }
                val intent = Intent(context, GalleryAudioViewActivity::class.java)
                // "Gallery" hides the player's save control, as in GalleryAdapter.
                intent.putExtra("EXTRA_SAVER", "Gallery")
                intent.putExtra("EXTRA_SAVER_POSITION", position)
                context.startActivity(intent)
            }
            (binding.ivDeleteAudio as View).setOnClickHandler {
                val position = absoluteAdapterPosition
                if (!isValidIndex(position)) return@setOnClickHandler
                // The position is captured now, so the listener keeps this value even if the rows
                // change while the dialog is open.
                val listener = SavedAudioDeleteConfirmListener(position, this@SavedAudioStatusAdapter)
                deleteDialog = AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.are_you_sure_you_want_to_delete_this))
                    .setPositiveButton(context.getString(R.string.yes), listener)
                    .setNegativeButton(context.getString(R.string.no), listener)
                    .create()
                // This passes 1 where GalleryAdapter passes 0.
                deleteDialog?.setOnShowListener(DialogColorListener(this@SavedAudioStatusAdapter, 1))
                deleteDialog?.show()
            }
        }
    }
}
