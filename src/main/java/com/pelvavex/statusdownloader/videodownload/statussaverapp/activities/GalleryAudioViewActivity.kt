/*
 * A pager over saved status files that copies the shared mediaItemList into mediaItems once in
 * onCreate and builds every page from that copy. Each page picks audio controls, a video thumbnail
 * or an image preview from the file's extension. Each page root is tagged with its position, so
 * GalleryImagePageListener and resetPlayButton can find it later. The MediaPlayer from
 * BaseActivity is released on every page change, in onStop and in onDestroy. Share, repost and
 * edit act on the ViewPager's currentItem through currentFile, which turns a bad index into a
 * toast and null.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.viewpager.widget.PagerAdapter
import app.binding.RecentStatusItemBinding
import app.binding.VideoViewBinding
import app.ui.listeners.GalleryImagePageListener
import app.ui.listeners.PlayPauseClickListener
import com.bumptech.glide.Glide
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RepostStatusDialogFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getMimeType
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.mediaItemList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import model.MediaItem
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Pager over saved files that can play audio: a saved voice file gets the player controls (one
 * MediaPlayer, held by BaseActivity, shared by all pages), an image is shown and a video opens the
 * full-screen player. The files come from the shared mediaItemList, the start page from
 * EXTRA_SAVER_POSITION; EXTRA_SAVER "Gallery" hides the save control.
 */
class GalleryAudioViewActivity : BaseActivity() {
    /**
     * Start page used when the intent has no EXTRA_SAVER_POSITION extra.
     */
    companion object {
        const val INITIAL_POSITION = 0

        /** Called by GalleryImagePageListener once the controls fit the selected page. */
        @JvmStatic
        fun onPageSelected(activity: GalleryAudioViewActivity, position: Int) {
            activity.handlePageChange(position)
        }
    }

    /**
     * Nullable, so every use goes through a safe call; if inflation fails, the later steps do
     * nothing.
     */
    private var binding: VideoViewBinding? = null

    /** A snapshot of mediaItemList taken in onCreate; every index check is against it. */
    @JvmField
    val mediaItems = CopyOnWriteArrayList<MediaItem>()

    /**
     * Empty when the extra is missing; only the value "Gallery" changes behaviour (the save
     * control is hidden).
     */
    @JvmField
    var saverSource = ""

    /** The controls of the page whose play button was tapped last (set by PlayPauseClickListener). */
    @JvmField
    var currentBinding: RecentStatusItemBinding? = null

    /** True while the player holds a paused track that the next tap resumes. */
    @JvmField
    var isPaused = false

    @JvmField
    var pausedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = VideoViewBinding.inflate(layoutInflater)
            setContentView(binding?.root)

            val startPosition = intent.getIntExtra("EXTRA_SAVER_POSITION", INITIAL_POSITION)
            saverSource = intent.getStringExtra("EXTRA_SAVER").orEmpty()
            mediaItems.clear()
            // Clearing first means a re-run of onCreate does not append a second copy. Pages keep
            // stable indexes even if mediaItemList changes afterwards.
            mediaItems.addAll(mediaItemList)

            binding?.let { b ->
                b.titleText.isSelected = true
                b.titleText.text = getString(R.string.saved_statuses)
                // No banner is loaded on this screen.
                b.bannerLoadingBinding.adsLayout?.hideView()
                b.bannerContainer.hideView()
                b.progressBar.hideView()
                b.viewPager.adapter = AudioViewPagerAdapter()
                // The adapter is set first so the pager has a count to place the start item in.
                // currentPos and lastSelectedPosition start equal, so the first page change resets
                // this page.
                b.viewPager.currentItem = startPosition
                currentPos = startPosition
                lastSelectedPosition = startPosition

                if (saverSource == "Gallery") {
                    b.downloadLayout.hideView()
                } else if (isDownloaded(startPosition)) {
                    b.downloadIcon.setImageResource(R.drawable.slider_tick_icon)
                } else {
                    b.downloadIcon.setImageResource(R.drawable.slider_download_new)
                }
                // Editing is offered for images only; the page listener keeps this up to date.
                if (isValidIndex(startPosition) && isImage(mediaItems[startPosition].file)) {
                    b.editLayout.showView()
                } else {
                    b.editLayout.hideView()
                }

                b.backButton.setOnClickHandler { finish() }
                b.shareIcon.setOnClickHandler { shareCurrent() }
                b.repostIcon.setOnClickHandler { repostCurrent() }
                b.editIcon.setOnClickHandler {
                    // currentFile already showed a toast when the index is invalid, so this just
                    // stops.
                    val file = currentFile() ?: return@setOnClickHandler
                    val intent = Intent(this, ImageEditActivity::class.java)
                    intent.putExtra("imageEditPath", Uri.fromFile(file).toString())
                    startActivity(intent)
                }
                // The listener is added after currentItem is set, so the start page is set up by
                // the code above rather than by the listener.
                b.viewPager.addOnPageChangeListener(GalleryImagePageListener(this, b))
            }

            backPressActivity { finish() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            stopMediaPlayer()
            // The player is released, so the visible page shows the play icon and an empty bar.
            resetPlayButton(currentPos)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopMediaPlayer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The screen always starts again from the intent's position and the shared list.
        outState.clear()
    }

    /**
     * With 3 items, indexes 0 to 2 pass, while -1 and 3 fail.
     */
    fun isValidIndex(index: Int): Boolean = index >= 0 && mediaItems.isNotEmpty() && index < mediaItems.size

    /**
     * True when a file of the same name is in Downloads/Status Saver.
     */
    fun isDownloaded(index: Int): Boolean {
        if (!isValidIndex(index)) return false
        return try {
            // Only the name is compared, so a different file with the same name also counts as
            // downloaded.
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                    "/Status Saver/" + mediaItems[index].file.name
            ).exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The check is case-sensitive: "A.JPG" is not an image here, so no edit button appears for it.
     */
    private fun isImage(file: File): Boolean =
        file.name.endsWith(".jpg") || file.name.endsWith(".jpeg") || file.name.endsWith(".png")

    /**
     * Case-sensitive, and only these two endings get the player controls.
     */
    private fun isAudio(file: File): Boolean = file.name.endsWith(".mp3") || file.name.endsWith(".opus")

    private fun stopMediaPlayer() {
        try {
            // If stop throws, release is skipped, but the field below is still cleared.
            mediaPlayer?.stop()
            mediaPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared outside the try so the player is dropped even after a failure.
        mediaPlayer = null
        // A released player has nothing to resume, so the next tap must start from the beginning.
        isPaused = false
    }

    /**
     * Releases the player, resets the controls of the page left and of the page shown.
     */
    fun handlePageChange(position: Int) {
        stopMediaPlayer()
        // Only the old position is range-checked. A position with no page yet simply finds no view
        // in resetPlayButton.
        if (lastSelectedPosition >= 0 && lastSelectedPosition < mediaItems.size) {
            resetPlayButton(lastSelectedPosition)
        }
        currentPos = position
        resetPlayButton(position)
        lastSelectedPosition = position
    }

    private fun resetPlayButton(position: Int) {
        try {
            // Matches the Int tag set in instantiateItem. Pages the pager has not created, or has
            // destroyed, return null and are skipped.
            val view = binding?.viewPager?.findViewWithTag<View>(position) ?: return
            view.findViewById<ImageView>(R.id.playPauseBtn)?.setImageResource(R.drawable.play)
            view.findViewById<AppCompatSeekBar>(R.id.soundSeekbar)?.progress = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun currentFile(): File? {
        // This uses the pager's own current item rather than currentPos, so it follows the page
        // actually shown.
        val currentItem = binding?.viewPager?.currentItem ?: return null
        if (!isValidIndex(currentItem)) {
            showActivityToast(getString(R.string.some_error_occurred_please_try_again))
            return null
        }
        return mediaItems[currentItem].file
    }

    private fun shareCurrent() {
        try {
            val file = currentFile() ?: return
            logAnalyticsEvent("saved_status_view_share_audio", "sharingSavedAudio")
            // The authority must match a FileProvider declared for the app. If the file lies
            // outside the provider's paths, an exception is thrown and caught below.
            val uri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = getMimeType(uri, this)
            // Lets the receiving app read the content uri without storage permission.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            startActivity(Intent.createChooser(intent, "Share"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun repostCurrent() {
        try {
            val file = currentFile() ?: return
            logAnalyticsEvent("saved_status_view_repost_audio", "repostingSavedAudio")
            val uri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
            val repost = RepostStatusDialogFragment()
            repost.show(supportFragmentManager, repost.tag)
            // show commits its transaction asynchronously, so the uri is set on the fragment
            // before it is shown.
            repost.setMediaUri(uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pages are item_recent_view_pager roots tagged with their position, so the page listener and
     * resetPlayButton can find them.
     */
    inner class AudioViewPagerAdapter : PagerAdapter() {
        /**
         * Counts the snapshot, not mediaItemList, which keeps pages and index checks in line.
         */
        override fun getCount(): Int = mediaItems.size

        /**
         * Pages are compared by identity with the root returned from instantiateItem.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object` as ConstraintLayout

        @SuppressLint("ClickableViewAccessibility")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated unattached; it is added to the container once its content is set.
            val page = RecentStatusItemBinding.inflateRecentItem(LayoutInflater.from(container.context), container, false)
            try {
                // For an invalid index, the page keeps its inflated default look.
                if (isValidIndex(position)) {
                    val file = mediaItems[position].file
                    page.videoImageView.hideView()
                    (page.videoView as View).hideView()
                    when {
                        // Audio is tested first, then ".mp4". Any other file, image or not, takes
                        // the image branch.
                        isAudio(file) -> {
                            page.imageView.hideView()
                            (page.imagePreview as View).hideView()
                            (page.audioStatusLayout as View).showView()
                            (page.fileName as TextView).text = file.name
                            (page.playPauseButton as ImageView).setImageResource(R.drawable.play)
                            (page.playPauseButton as ImageView).setOnClickListener(
                                PlayPauseClickListener(this@GalleryAudioViewActivity, page, page, position)
                            )
                            (page.soundSeekBar as SeekBar).progress = 0
                        }
                        file.name.endsWith(".mp4") -> {
                            page.audioImageView.hideView()
                            (page.audioStatusLayout as View).hideView()
                            (page.imagePreview as View).hideView()
                            page.imageView.showView()
                            page.videoImageView.showView()
                            Glide.with(this@GalleryAudioViewActivity).load(file.absolutePath).into(page.imageView)
                            page.imageView.setOnClickHandler {
                                val intent = Intent(this@GalleryAudioViewActivity, GalleryFullVideoViewActivity::class.java)
                                // The uri is read from mediaItems when the user taps, not when the
                                // page is built.
                                intent.putExtra("videoUri", mediaItems[position].uri.toString())
                                intent.putExtra("videoPath", file.toString())
                                startActivity(intent)
                            }
                        }
                        else -> {
                            page.audioImageView.hideView()
                            (page.audioStatusLayout as View).hideView()
                            page.imageView.hideView()
                            (page.imagePreview as View).showView()
                            Glide.with(this@GalleryAudioViewActivity).load(file.absolutePath).into(page.imagePreview as ImageView)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            container.addView(page.root)
            // The tag is boxed from position; findViewWithTag relies on it to locate this page.
            page.root.tag = position
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The object is the root returned by instantiateItem, so the cast matches
            // isViewFromObject.
            container.removeView(`object` as ConstraintLayout)
        }
    }
}
