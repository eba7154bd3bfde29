package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.StatusSaverItemBinding
import com.bumptech.glide.Glide
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryVideoViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.StatusFullVideoViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.mediaItemList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import model.MediaItem
import model.StatusFile
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The status grid of the WhatsApp and Business screens: one cell per status with its thumbnail, a
 * video mark and the download icon that shows whether the status is saved. The fragments hand over
 * their own list and add to it, so the adapter reads it live.
 *
 * screenName is the list's name for analytics and the viewer (StatusRecent, StatusImage,
 * StatusVideo, StatusBRecent, StatusBImage, StatusBVideo); sourcePackageName is the title of the
 * tab the list belongs to.
 */
class StatusSaverAdapter(
    sharedPreferences: SharedPreferences,
    items: CopyOnWriteArrayList<StatusFile>,
    activity: Activity,
    screenName: String,
    val sourcePackageName: String,
) : RecyclerView.Adapter<StatusSaverAdapter.StatusViewHolder>() {

    val preferences: SharedPreferences = sharedPreferences
    val files: CopyOnWriteArrayList<StatusFile> = items
    /**
     * Held as nullable, and every use checks it before touching the screen.
     */
    val activity: Activity? = activity
    val statusType: String = screenName

    /**
     * Called after each save from the grid, so the owner can adjust its counters.
     */
    var onRefresh: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val binding = StatusSaverItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatusViewHolder(binding)
    }

    /**
     * Reads the shared list live, so items the fragment appends count without a new adapter.
     */
    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        try {
            // A position past the end after a concurrent removal throws here; the holder then
            // keeps its previous content.
            val item = files[position]
            holder.binding.ivVideoIcon.visibility = item.videoIconVisibility
            // An iconRes of 0 means no icon was set, so the not-downloaded mark is shown.
            holder.binding.ivDownload.setImageResource(
                if (item.iconRes != 0) item.iconRes else R.drawable.not_downloaded
            )
            // Thumbnails load only while an activity is set; otherwise the cell keeps whatever
            // image it had.
            activity?.let {
                Glide.with(it).load(item.uri).into(holder.binding.ivThumbnail)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A click can report -1 (no position) or a position that is stale after the list shrank; both
     * fail this check.
     */
    private fun isValidIndex(position: Int): Boolean = position >= 0 && position < files.size

    /**
     * Opens the status pager on this position; the pager gets every status of the list, so the
     * user can swipe through them and save, share, repost or edit each.
     */
    fun openImage(position: Int) {
        val activity = activity ?: return
        if (!isValidIndex(position)) {
            activity.showActivityToast(activity.getString(R.string.some_error_occurred_please_try_again))
            return
        }
        try {
            // mediaItemList is global, so it is cleared first; otherwise the pager would also get
            // items from an earlier list.
            mediaItemList.clear()
            files.forEach { mediaItemList.add(mediaItemOf(activity, it)) }
            val intent = Intent(activity, GalleryVideoViewActivity::class.java)
            intent.putExtra("EXTRA_SAVER", statusType)
            // mediaItemList mirrors files one to one and in the same order, so this position
            // points at the tapped status.
            intent.putExtra("EXTRA_SAVER_POSITION", position)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays the video status full screen; its button there saves it, then shares the saved copy.
     */
    fun openVideo(position: Int) {
        val activity = activity ?: return
        if (!isValidIndex(position)) {
            activity.showActivityToast(activity.getString(R.string.some_error_occurred_please_try_again))
            return
        }
        try {
            val intent = Intent(activity, StatusFullVideoViewActivity::class.java)
            intent.putExtra("videoUri", files[position].uri.toString())
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The pager reads files: a status document of the external storage (Android 11 and later)
     * maps to its file under the storage root, a file URI to its path.
     */
    private fun mediaItemOf(activity: Activity, item: StatusFile): MediaItem {
        // Each fallback is tried only when the one before gives null; the last one is the bare
        // file name.
        val path = FileUtils.getFilePathFromUri(activity, item.uri) ?: item.uri.path ?: item.fileName
        return MediaItem(item.uri, File(path), item.videoIconVisibility, View.GONE)
    }

    inner class StatusViewHolder(val binding: StatusSaverItemBinding) :
        RecyclerView.ViewHolder(binding.rootView) {
        init {
            // Handlers are set once per holder, not on every bind, so they must look up the
            // position when clicked.
            binding.ivDownload.setOnClickHandler(DownloadClickHandler(this@StatusSaverAdapter, this))
            binding.ivThumbnail.setOnClickHandler { view ->
                // The item's video mark tells a video from an image.
                val position = absoluteAdapterPosition
                if (isValidIndex(position) && files[position].videoIconVisibility == View.VISIBLE) {
                    VideoClickHandler(this@StatusSaverAdapter, this).invoke(view)
                } else {
                    ImageClickHandler(this@StatusSaverAdapter, this).invoke(view)
                }
            }
        }
    }
}
