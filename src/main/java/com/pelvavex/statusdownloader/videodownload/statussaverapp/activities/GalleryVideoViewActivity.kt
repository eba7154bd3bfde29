/*
 * Shows a swipeable full-screen pager with one page for each MediaItem copied from mediaItemList,
 * and offers share, save to Downloads/Status Saver, edit and repost for the page on screen.
 * onCreate reads the start position and the EXTRA_SAVER source from the intent, installs
 * VideoViewPagerAdapter, and wires the click handlers and a GalleryVideoPageListener. Each page is
 * tagged with its position, so handlePageChange and resetPlayButton can find that page's play
 * button and seekbar. The download icon comes from isDownloaded, which looks for a same-named file
 * in the folder the save action writes to. StatusDirs.cachedVersion carries the page opened in
 * GalleryFullVideoViewActivity so onPostResume can refresh the icon when the user returns, and
 * onDestroy sets it back to 0.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import ads.AdManager
import app.banner.BannerAdLoader
import app.billing.ViewUtils
import config.AppConfig
import app.binding.RecentStatusItemBinding
import app.binding.VideoViewBinding
import app.ui.listeners.GalleryVideoPageListener
import model.MediaItem
import billing.PremiumState
import app.di.StatusDirs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.showDownloadAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RepostStatusDialogFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.countPremiumUsage
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getMp3FileFor
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.renameWithExtension
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.mediaItemList
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * currentPos and lastSelectedPosition track the page now shown and the one selected before it, and
 * mediaPlayer is released on page change, stop and destroy.
 */
class GalleryVideoViewActivity : BaseActivity() {
    companion object {
        /**
         * Page shown when the intent carries no EXTRA_SAVER_POSITION.
         */
        const val INITIAL_POSITION = 0
    }

    /**
     * Start page taken from the intent; onCreate also uses it as the index for the first download
     * icon check.
     */
    private var savedPosition: Int = INITIAL_POSITION
    /**
     * Null until onCreate inflates it; every use goes through ?., so a callback that runs before
     * then does nothing.
     */
    private var binding: VideoViewBinding? = null
    /**
     * The value "Gallery" means saved statuses, which hides the download control and selects the
     * saved_status analytics names. Any other value becomes a prefix of the event names, so "X"
     * gives "X_status_full_view_share".
     */
    @JvmField
    var saverSource = ""

    /**
     * A snapshot of the shared mediaItemList taken in onCreate. Later changes to mediaItemList are
     * not seen here, and every index check in this class is against this copy.
     */
    @JvmField
    val listOfFiles = CopyOnWriteArrayList<MediaItem>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every step sits inside try blocks that only print failures, so one failing step leaves
        // the screen partly set up instead of closing it.
        try {
            binding = VideoViewBinding.inflate(layoutInflater)
            setContentView(binding?.root)

            // Selecting the TextView is what lets a title with marquee ellipsizing scroll; without
            // it a long title stays cut off.
            binding?.titleText?.isSelected = true

            savedPosition = intent.getIntExtra("EXTRA_SAVER_POSITION", INITIAL_POSITION)
            // The !! throws when EXTRA_SAVER is missing. The outer catch only prints the
            // exception, so the rest of onCreate is skipped, including the adapter, the listeners
            // and the back handler.
            saverSource = intent.getStringExtra("EXTRA_SAVER")!!
            // Clearing first makes the copy hold exactly the current mediaItemList, with nothing
            // left over from an earlier fill.
            listOfFiles.clear()
            listOfFiles.addAll(mediaItemList)

            binding?.let { b ->
                try {
                    val adapter = VideoViewPagerAdapter()
                    // The adapter has to be set before currentItem, because ViewPager clamps the
                    // requested item to the adapter's count. Example: a savedPosition of 5 with 3
                    // items shows page 2.
                    b.viewPager.adapter = adapter
                    b.viewPager.currentItem = savedPosition
                    currentPos = savedPosition
                    val pageTitleListener: (Boolean) -> Unit = { isAudioActive ->
                        when (saverSource) {
                            "Gallery" -> {
                                logAnalyticsEvent("saved_status_viewed_video", "viewingVideosBy_${b.viewPager.currentItem}")
                                b.titleText.text = getString(R.string.saved_statuses)
                            }
                            else -> {
                                logAnalyticsEvent("${saverSource}_status_next_move", "measuringStatusPosBy:${b.viewPager.currentItem}")
                                b.titleText.text = getString(R.string.status_saver)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    // Download button logic
                    if (saverSource == "Gallery") {
                        // For "Gallery" the download control is hidden; for any other source the
                        // icon shows a tick or the download arrow for the start page.
                        b.downloadLayout.hideView()
                    } else {
                        try {
                            if (isDownloaded(savedPosition)) {
                                b.downloadIcon.setImageResource(R.drawable.slider_tick_icon)
                            } else {
                                b.downloadIcon.setImageResource(R.drawable.slider_download_new)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Initialize click listeners
                    initClickListeners()

                    // Add page change listener
                    try {
                        // The listener is given both the activity and the binding; the outer
                        // binding?.let only turns a null binding into no listener at all.
                        binding?.let { GalleryVideoPageListener(this@GalleryVideoViewActivity, it) }?.let {
                            b.viewPager.addOnPageChangeListener(
                                it
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            this.backPressActivity {
                finish()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Resetting to 0 keeps this value from carrying over to a later instance of this
            // screen, whose onPostResume reads it.
            StatusDirs.cachedVersion = 0
            stopMediaPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every resume, including the one right after onCreate, so the icon that onCreate set
     * from savedPosition is replaced by the result for cachedVersion. In Gallery mode the download
     * layout is hidden, so the change is not visible there.
     */
    override fun onPostResume() {
        super.onPostResume()
        try {
            binding?.let { b ->
                try {
                    if (isDownloaded(StatusDirs.cachedVersion)) {
                        b.downloadIcon.setImageResource(R.drawable.slider_tick_icon)

                    } else {
                        b.downloadIcon.setImageResource(R.drawable.slider_download_new)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Premium users, and cases where AdManager.canLoadAds is false, get both the loading layout
     * and the banner container hidden. Otherwise a new banner is loaded on each resume.
     */
    override fun onResume() {
        super.onResume()

        if(!PremiumState.isPremium){

            if(AdManager.canLoadAds(this)){
                // Removing the old views keeps a banner from an earlier resume from stacking with
                // the new one.
                binding?.bannerContainer?.removeAllViews()
                binding?.bannerLoadingBinding?.adsLayout?.showView()
                binding?.bannerContainer?.showView()
                val bannerAdLoader = BannerAdLoader(this)
                if (binding?.bannerContainer != null) {
                    // The callbacks are positional and, in order, log click, failure, impression,
                    // load, open and validate. Failure and validate hide both views, while load
                    // hides only the loading layout so the banner stays visible.
                    bannerAdLoader.load(
                        getString(R.string.banner_preview_low),
                        AppConfig.adsConfig.val_banner_preview_low == true,
                        binding?.bannerContainer!!,
                        {logAnalyticsEvent("banner_preview_load", "adClicked") },
                        {
                            logAnalyticsEvent("banner_preview_load", "adFailed")
                            binding?.bannerLoadingBinding?.adsLayout?.hideView()
                            binding?.bannerContainer?.hideView()
                        },
                        {logAnalyticsEvent("banner_preview_load", "adImpression") },
                        {
                            logAnalyticsEvent("banner_preview_load", "adLoaded")
                            binding?.bannerLoadingBinding?.adsLayout?.hideView()
                        },
                        {logAnalyticsEvent("banner_preview_load", "adOpened") },
                        {
                            logAnalyticsEvent("banner_preview_load", "adValidate")
                            binding?.bannerLoadingBinding?.adsLayout?.hideView()
                            binding?.bannerContainer?.hideView()
                        }
                    )
                }
            }else{
                binding?.bannerLoadingBinding?.adsLayout?.hideView()
                binding?.bannerContainer?.hideView()
            }
        }else{
            binding?.bannerLoadingBinding?.adsLayout?.hideView()
            binding?.bannerContainer?.hideView()
        }
    }

    /**
     * Looks for a file with the item's name in Downloads/Status Saver, the folder downloadFile
     * writes into. Example: item abc.mp4 maps to <Downloads>/Status Saver/abc.mp4. Only the name
     * is compared, so any file with that name counts. An out-of-range index or a thrown exception
     * gives false.
     */
    fun isDownloaded(currentItem: Int): Boolean{
        return if(isValidIndex(currentItem)){
            try {
                File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ).path + "/Status Saver/" + (listOfFiles[currentItem].file.name)
                ).exists()
            } catch (e: Exception){
                false
            }

        }else{
            false
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super drops the view and fragment state that super just wrote, so a
        // recreated activity rebuilds itself from the intent extras.
        outState.clear()
    }

    override fun onStop() {
        super.onStop()
        try {
            // Stops playback when the screen leaves view, then puts the current page's button back
            // to play with its seekbar at 0.
            stopMediaPlayer()
            resetPlayButton(currentPos)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Calling this more than once is harmless: after the first call mediaPlayer is null, so later
     * calls from onStop and onDestroy do nothing.
     */
    private fun stopMediaPlayer() {
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Releases the player, resets the previously selected page and selects the new one
    fun handlePageChange(position: Int) {
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer?.stop()
                    mediaPlayer?.release()
                    mediaPlayer = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The previous page is found by the position tag that instantiateItem sets; a page the
            // ViewPager has already destroyed returns null and is skipped. Example: moving from
            // page 2 to page 3 resets page 2, then page 3, and stores 3 as lastSelectedPosition.
            if (lastSelectedPosition >= 0 && lastSelectedPosition < listOfFiles.size) {
                try {
                    val view = binding?.viewPager?.findViewWithTag<View>(lastSelectedPosition)
                    if (view != null) {
                        val playPauseBtn = view.findViewById<ImageView>(R.id.playPauseBtn)
                        val seekbar = view.findViewById<AppCompatSeekBar>(R.id.soundSeekbar)
                        playPauseBtn.setImageResource(R.drawable.play)
                        seekbar.progress = 0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // currentPos is updated here so that a later onStop resets the page now on screen.
            currentPos = position
            resetPlayButton(position)
            lastSelectedPosition = position
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initClickListeners() {
        try {
            binding?.let { b ->
                b.backButton.setOnClickHandler { finish() }
                // Shares the file through this app's FileProvider, whose authority is packageName
                // + ".provider" and must be declared in the manifest. Read permission is granted
                // to the app that receives the share.
                b.shareIcon.setOnClickHandler {
                    val event: String
                    val name: String
                    if(saverSource != "Gallery"){
                        event = "${saverSource}_status_full_view_share"
                        name = "sharingVideoStatus"
                    }else {
                        event = "saved_status_view_share_video"
                        name = "sharingVideo"
                    }
                    logAnalyticsEvent(
                        event, name
                    )
                    val currentItem = b.viewPager.currentItem
                    if (isValidIndex(currentItem)) {
                        val sharePath = listOfFiles[currentItem].file.absolutePath
                        // The suffix checks are case-sensitive, so a name ending in MP4, or with
                        // any other extension, falls through with no share and no toast.
                        if (sharePath.endsWith("mp4") || sharePath.endsWith("jpg") || sharePath.endsWith(
                                "jpg"
                            ) || sharePath.endsWith("png") || sharePath.endsWith("jpeg")
                        ) {
                            val imageUri = FileProvider.getUriForFile(
                                this@GalleryVideoViewActivity,
                                applicationContext.packageName + ".provider",
                                File(sharePath)
                            )

                            val intent = Intent(Intent.ACTION_SEND)
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                            intent.type = "image/*"
                            // Assigning flags replaces any earlier ones; the read grant is what
                            // lets the chosen app open the content uri.
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            startActivity(Intent.createChooser(intent, "Share Video"))
                        }
                    }else{
                        showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                    }
                }

                // An item that is already saved only gets a toast; otherwise downloadFile copies
                // the file right inside this click handler.
                b.downloadIcon.setOnClickHandler {
                    try {
                        val currentItem = b.viewPager.currentItem
                        if (isDownloaded(currentItem)) {
                            showActivityToast(getString(R.string.already_saved))
                        } else {
                            // Download events always use the saverSource prefix, since Gallery
                            // mode hides this control.
                            logAnalyticsEvent(
                                "${saverSource}_status_full_view_download",
                                "downloadingVideoStatus"
                            )
                            downloadFile(b.viewPager.currentItem)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                b.editIcon.setOnClickHandler {
                    val currentItem = b.viewPager.currentItem
                    // An out-of-range page shows the generic error toast instead of opening the
                    // editor.
                    if (isValidIndex(currentItem)) {
                        // Passes the item's file as a uri, which the editor reads.
                        val str = Uri.fromFile(listOfFiles[currentItem].file).toString()

                        val intent = Intent(this, ImageEditActivity::class.java)
                        intent.putExtra("imageEditPath", str)
                        startActivity(intent)
                    }else{
                        showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                    }
                }

                // Matching media goes straight to RepostStatusDialogFragment. Any other file is
                // first copied into app storage, and the dialog is opened with the copy.
                b.repostIcon.setOnClickHandler {
                    try {
                        val event: String
                        val name: String

                        if(saverSource != "Gallery"){
                            event = "${saverSource}_status_full_view_repost"
                            name = "repostingVideoStatus"
                        }else{
                            event = "saved_status_view_repost_video"
                            name = "repostingVideo"
                        }

                        logAnalyticsEvent(
                            event, name
                        )
                        val currentItem = b.viewPager.currentItem
                        if (isValidIndex(currentItem)) {
                            val sharePath = listOfFiles[currentItem].file.absolutePath
                            if (sharePath.endsWith("mp4") || sharePath.endsWith("jpg") || sharePath.endsWith(
                                    "jpg"
                                ) || sharePath.endsWith("png") || sharePath.endsWith("jpeg")
                            ) {
                                val uri = FileProvider.getUriForFile(
                                    this@GalleryVideoViewActivity,
                                    applicationContext.packageName + ".provider",
                                    File(sharePath)
                                )
                                val repost = RepostStatusDialogFragment()
                                // setMediaUri is called after show, on the same fragment object
                                // that was shown.
                                repost.show(supportFragmentManager, repost.tag)
                                repost.setMediaUri(uri)
                            } else {
                                // copiedFile is written in doInBackground and read in
                                // onPostExecute, so this path relies on executeAsyncTask finishing
                                // the first before it runs the second.
                                var copiedFile: File? = null
                                val myFile: File = listOfFiles[currentItem].file
                                lifecycleScope.executeAsyncTask(
                                    doInBackground = {
                                        var fis: FileInputStream? = null
                                        var bis: BufferedInputStream? = null
                                        var bos: BufferedOutputStream? = null

                                        var dir: File? = null
                                        var dirPath: String? = null
                                        try {
                                            // The target folder is <app external
                                            // files>/AudioFile/, created if it is missing. Any
                                            // failure leaves dirPath null, and then nothing is
                                            // copied.
                                            dirPath = this@GalleryVideoViewActivity.getExternalFilesDir(
                                                null
                                            ).toString() + File.separator + "AudioFile" + "/"
                                            dir = File(dirPath)
                                            if (!dir.exists()) {
                                                dir.mkdirs()
                                            }
                                            dirPath = dir.absolutePath
                                        } catch (e: Throwable) {
                                            e.printStackTrace()
                                            dirPath = null
                                        }

                                        if (dirPath != null) {
                                            val mirror = File(dirPath)
                                            // If the mkdirs above failed, the folder still does
                                            // not exist. It is created again here, but no copy is
                                            // made and copiedFile stays null.
                                            if (mirror.exists()) {
                                                var newFile: File? = null
                                                try {
                                                    newFile = File(mirror, myFile.name)
                                                    fis = FileInputStream(myFile)
                                                    bis = BufferedInputStream(fis)
                                                    bos = BufferedOutputStream(
                                                        FileOutputStream(newFile)
                                                    )
                                                    var count = 0
                                                    val buf = ByteArray(8192)
                                                    // Copies in 8192-byte chunks and writes only the
                                                    // count actually read; read returns -1 at the end of
                                                    // the stream.
                                                    while (bis.read(buf).also { count = it } != -1) {
                                                        bos.write(buf, 0, count)
                                                    }
                                                    bis.close()
                                                    bos.close()
                                                } catch (e: Throwable) {
                                                    e.printStackTrace()
                                                    // A failed copy sets newFile to null, so no rename
                                                    // happens and the dialog gets no uri.
                                                    newFile = null
                                                }
                                                if (newFile != null) {
                                                    // The copy keeps the source name. It is then passed
                                                    // to renameWithExtension with "mp3", and
                                                    // onPostExecute asks getMp3FileFor for the file that
                                                    // the uri is built from.
                                                    renameWithExtension(newFile, "mp3")
                                                }
                                                copiedFile = newFile
                                            } else {
                                                mirror.mkdirs()
                                            }
                                        }
                                    },
                                    onPreExecute = { showProgressDialog(this@GalleryVideoViewActivity) },
                                    onPostExecute = {
                                        dismissProgressDialog()
                                        try {

                                            val requestFile: File? = copiedFile
                                            var uri: Uri? = null
                                            if (requestFile != null) {
                                                val mp3File = getMp3FileFor(requestFile)
                                                uri = FileProvider.getUriForFile(
                                                    this@GalleryVideoViewActivity, applicationContext.packageName + ".provider",
                                                    mp3File
                                                )

                                            }
                                            // The dialog opens even when the copy failed; in that
                                            // case it simply receives no media uri.
                                            val repost = RepostStatusDialogFragment()
                                            repost.show(supportFragmentManager, repost.tag)
                                            uri?.let { it1 -> repost.setMediaUri(it1) }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                )
                            }

                        } else {
                            showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Bounds check for listOfFiles. Example: with 3 items, indexes 0 to 2 pass and -1 and 3 fail;
     * an empty list fails every index.
     */
    fun isValidIndex(currentItem: Int): Boolean {
        return currentItem >= 0 && listOfFiles.isNotEmpty() && currentItem < listOfFiles.size
    }

    /**
     * Copies the item into <Downloads>/Status Saver under its own name, replacing any file with
     * that name. It then counts premium usage, may show an ad and marks the icon as saved. The
     * index is checked again inside, both before and after the folder is prepared.
     */
    private fun downloadFile(currentItem: Int) {
        fun saveToDownloads(currentItem: Int) {
            try {
                if (isValidIndex(currentItem)) {
                    var dirPath: String? = null
                    val dir: File?
                    try {
                        dirPath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).path + File.separator + "Status Saver"
                        dir = File(dirPath)
                        if (!dir.exists())
                            dir.mkdirs()
                        dirPath = dir.absolutePath
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        dirPath = null
                    }

                    // A null dirPath means the folder could not be resolved; nothing below runs
                    // then, so neither the usage count nor the icon changes.
                    if (dirPath != null) {
                        val saveDir = File(dirPath)

                        var fis: FileInputStream? = null
                        var bis: BufferedInputStream? = null
                        var bos: BufferedOutputStream? = null
                        if (saveDir.exists()) {
                            if (isValidIndex(currentItem)) {
                                val myFile = listOfFiles[currentItem].file
                                try {
                                    val nf = File(saveDir, myFile.name)
                                    fis = FileInputStream(myFile)
                                    bis = BufferedInputStream(fis)
                                    bos = BufferedOutputStream(FileOutputStream(nf))
                                    var count = 0
                                    val buffer = ByteArray(8192)
                                    while (bis.read(buffer).also { count = it } != -1)
                                        bos.write(buffer, 0, count)

                                    bis.close()
                                    bos.close()
                                } catch (t: Throwable) {
                                    try {
                                        t.printStackTrace()
                                    } finally {
                                    }
                                }
                            }


                        } else
                            saveDir.mkdirs()
                        // These steps run whenever the folder path was resolved, whether the copy
                        // succeeded, threw, or was skipped because the folder had just been
                        // created. countPremiumUsage gets this screen's shared preferences and a
                        // callback that opens PremiumActivity.
                        this@GalleryVideoViewActivity.countPremiumUsage(
                            sharedPreferences = this@GalleryVideoViewActivity.getSharedPreferences(),
                            showPremiumDialog = {
                                this@GalleryVideoViewActivity.startActivity(Intent(this@GalleryVideoViewActivity, PremiumActivity::class.java))
                            },
                        )
                        // The download ad is shown only when ViewUtils.isEveryFourthCall returns
                        // true.
                        if (ViewUtils.isEveryFourthCall()) {
                            Log.d("DownloadApp", " click1 ad AudioView11BottomDownload Activity")
                            this@GalleryVideoViewActivity.showDownloadAd(this@GalleryVideoViewActivity.getSharedPreferences())
                        }
                        // Sets the tick directly, without checking isDownloaded again.
                        binding?.downloadIcon?.setImageResource(R.drawable.slider_tick_icon)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        saveToDownloads(currentItem)
    }

    // Helper function to reset play button and seekbar
    private fun resetPlayButton(position: Int) {
        // Finds the page by its position tag; for an unknown or destroyed page it does nothing.
        try {
            val viewPager = binding?.viewPager
            val view = viewPager?.findViewWithTag<View>(position)
            if (view != null) {
                val playPauseBtn = view.findViewById<ImageView>(R.id.playPauseBtn)
                val seekbar = view.findViewById<AppCompatSeekBar>(R.id.soundSeekbar)
                playPauseBtn.setImageResource(R.drawable.play)
                seekbar.progress = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One page for each listOfFiles entry. Pages are inflated fresh in instantiateItem and removed
     * in destroyItem, and no views are reused.
     */
    inner class VideoViewPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return listOfFiles.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Compares by identity with the root returned from instantiateItem; that root must be
            // a ConstraintLayout, or the cast throws.
            return view == `object` as ConstraintLayout
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = RecentStatusItemBinding.inflateRecentItem(LayoutInflater.from(container.context),container,false)
            try {
                if (isValidIndex(position)) {
                    // A name that contains mp4 anywhere, not only as its extension, gets the video
                    // layout, and Glide loads a frame of the local video as the thumbnail.
                    if (listOfFiles[position].file.name.contains("mp4")) {
                        binding.imageView.showView()
                        binding.videoImageView.showView()
                        (binding.audioStatusLayout as View).hideView()
                        (binding.imagePreview as View).hideView()
                        Glide.with(this@GalleryVideoViewActivity)
                            .load(listOfFiles[position].file.absolutePath)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.imageView)
                        StringBuilder().append("video is active: ").append("").toString()
                            .also { Log.d("Logger", it) }
                    } else {
                        (binding.videoView as View).hideView()
                        binding.videoImageView.hideView()
                        (binding.audioStatusLayout as View).hideView()
                        binding.imageView.hideView()
                        (binding.imagePreview as View).showView()
                        Glide.with(this@GalleryVideoViewActivity)
                            .load(listOfFiles[position].file.absolutePath)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.imagePreview as ImageView)
                        StringBuilder().append("image is active: ").append("")
                            .toString().also { Log.d("Logger", it) }

                    }
                }

                // Tapping a video stores its position in StatusDirs.cachedVersion for
                // onPostResume, then opens GalleryFullVideoViewActivity. Both the MediaItem uri
                // and the file path are passed as strings.
                binding.imageView.setOnClickHandler {
                    if (isValidIndex(position)) {

                        val uri: String = listOfFiles[position].uri.toString()
                        val uri1: String = listOfFiles[position].file.toString()
                        Log.d("VideView", "File uri: $uri")
                        if (listOfFiles[position].file.name.contains("mp4")) {
                            StatusDirs.cachedVersion = position
                            val propel =
                                Intent(
                                    this@GalleryVideoViewActivity,
                                    GalleryFullVideoViewActivity::class.java
                                )
                            propel.putExtra("videoUri", uri)
                            propel.putExtra("videoPath", uri1)
                            startActivity(propel)
                        }
                    } else {
                        showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                    }
                }



            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                container.addView(binding.root)
                // The tag is the Int position that handlePageChange and resetPlayButton look up
                // with findViewWithTag.
                binding.root.tag = position
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            return binding.root
        }


        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the ConstraintLayout root that instantiateItem returned; nothing else is
            // released.
            container.removeView(`object` as ConstraintLayout)
        }
    }


}
