package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.GalleryItemBinding
import app.chat.DeleteConfirmListener
import app.chat.DialogColorListener
import com.bumptech.glide.Glide
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryAudioViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryVideoViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RepostStatusDialogFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getMimeType
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.mediaItemList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import model.MediaItem
import java.io.File

/**
 * Grid of saved files (the Saved tab) or of edited statuses (isEdited). Each cell opens its file in
 * the viewer and offers share, repost and delete. The list is the caller's own, so the caller sees
 * removals made here.
 */
class GalleryAdapter(
    @JvmField val files: ArrayList<MediaItem>,
    @JvmField val activity: Activity,
    private val isEdited: Boolean,
    /** Told the absolute path of each file deleted from the grid (below Android 11). */
    @JvmField val onDeleteFile: ((String) -> Unit)?,
) : RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {

    @JvmField
    var deleteDialog: AlertDialog? = null
    var repostDialog: RepostStatusDialogFragment? = null

    /**
     * From Android 11 a delete goes through the host, which asks MediaStore for a delete request
     * with the item's uri; the file and the position come along for the result.
     */
    var onShareClick: ((Uri, File, Int) -> Unit)? = null

    /**
     * Rejects RecyclerView.NO_POSITION (-1), which a holder reports while its row is being
     * removed.
     */
    fun isValidIndex(index: Int): Boolean = index >= 0 && files.isNotEmpty() && index < files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val binding = GalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GalleryViewHolder(binding)
    }

    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // A failing bind is logged, and the recycled cell keeps what it showed before.
        try {
            val item = files[position]
            holder.binding.ivVideoIcon.visibility = item.videoIconVisibility
            holder.binding.ivAudioIcon.visibility = item.audioIconVisibility
            Glide.with(activity).load(item.file.absolutePath).into(holder.binding.ivThumbnail)
            // The thumbnail opens the file in the viewer that fits its kind.
            holder.binding.ivThumbnail.setOnClickHandler(
                when {
                    item.videoIconVisibility == View.VISIBLE -> OpenVideoClickListener(this, holder)
                    item.audioIconVisibility == View.VISIBLE -> OpenAudioClickListener(this, holder)
                    else -> OpenImageClickListener(this, holder)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shares the file at position with any app, through the FileProvider.
     */
    fun shareImage(position: Int) {
        try {
            logAnalyticsEvent("saved_status_share_fromList", "sharingSavedStatus")
            // An index out of range throws here and is caught below, so nothing is shared.
            val uri = fileProviderUri(files[position].file)
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = getMimeType(uri, activity)
            // Assigning flags replaces them all; the read grant lets the receiving app open the
            // content uri.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.startActivity(Intent.createChooser(intent, "Share"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The authority is the package name plus ".provider" and must match the provider this app
     * declares.
     */
    private fun fileProviderUri(file: File): Uri =
        FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", file)

    /**
     * Click listeners are set once per holder, not on each bind.
     */
    inner class GalleryViewHolder(val binding: GalleryItemBinding) : RecyclerView.ViewHolder(binding.rootView) {
        init {
            binding.ivShare.setOnClickHandler(ShareClickListener(this, this@GalleryAdapter))
            binding.ivRepost.setOnClickHandler(RepostClickListener(this, this@GalleryAdapter))
            binding.ivDelete.setOnClickHandler(DeleteClickListener(this, this@GalleryAdapter))
        }

        fun openImage() = openInViewer(GalleryVideoViewActivity::class.java, "saved_status_open_image")

        fun openVideo() = openInViewer(GalleryVideoViewActivity::class.java, "saved_status_open_video")

        fun openAudio() = openInViewer(GalleryAudioViewActivity::class.java, "saved_status_open_audio")

        /**
         * The viewers read the shared mediaItemList; "Gallery" hides their save control, since
         * these files are saved already.
         */
        private fun openInViewer(viewer: Class<*>, event: String) {
            logAnalyticsEvent(event, if (isEdited) "openingEditedStatus" else "openingSavedStatus")
            // The shared mediaItemList is replaced by this grid's files, so the position sent
            // below indexes into the same order.
            mediaItemList.clear()
            mediaItemList.addAll(files)
            val intent = Intent(activity, viewer)
            intent.putExtra("EXTRA_SAVER", "Gallery")
            intent.putExtra("EXTRA_SAVER_POSITION", absoluteAdapterPosition)
            activity.startActivity(intent)
        }

        fun repostImage() = repost("saved_status_repost_image")

        fun repostVideo() = repost("saved_status_repost_video")

        private fun repost(event: String) {
            val position = absoluteAdapterPosition
            // Skips a tap on a row that is no longer in the list.
            if (!isValidIndex(position)) return
            logAnalyticsEvent(event, "repostingSavedStatus")
            val dialog = RepostStatusDialogFragment()
            repostDialog = dialog
            // The host activity must be an AppCompatActivity, or this cast throws.
            dialog.show((activity as AppCompatActivity).supportFragmentManager, dialog.tag)
            dialog.setMediaUri(fileProviderUri(files[position].file))
        }

        /**
         * Asks before deleting; DeleteConfirmListener (type 0) deletes the file and its row.
         */
        fun showDeleteDialog() {
            // One listener serves both buttons and tells them apart by which button was pressed.
            val listener = DeleteConfirmListener(this, this@GalleryAdapter, 0)
            deleteDialog = AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.are_you_sure_you_want_to_delete_this))
                .setPositiveButton(activity.getString(R.string.yes), listener)
                .setNegativeButton(activity.getString(R.string.no), listener)
                .create()
            deleteDialog?.setOnShowListener(DialogColorListener(this@GalleryAdapter, 0))
            deleteDialog?.show()
        }
    }
}
