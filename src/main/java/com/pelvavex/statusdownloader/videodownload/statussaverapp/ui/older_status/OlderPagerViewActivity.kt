/*
 * Shows a list of status files as full-screen swipeable pages, starting at the position passed in
 * the intent, and lets the user download, share, repost or edit the current one. onCreate fills
 * listOfFiles from fileList and attaches OlderViewPagerAdapter, which builds each page as an image
 * preview, a video thumbnail or an audio player depending on how the file name ends. The page
 * change listener refreshes the bottom bar, stops the shared mediaPlayer and resets the previous
 * page's controls, finding that page through the view tag instantiateItem sets to its position.
 * Download copies into Downloads/Status Saver. Share and repost first copy files without an image
 * or mp4 marker into an app folder as mp3, then pass a FileProvider URI on.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import app.billing.ViewUtils
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.banner.BannerAdLoader
import app.binding.ImageViewBinding
import app.binding.RecentStatusItemBinding
import android.widget.TextView
import app.di.StatusDirs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryFullVideoViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.ImageEditActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.showDownloadAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RepostStatusDialogFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.fileList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.formatMillisToTime
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getMimeType
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getMp3FileFor
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.renameWithExtension
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import app.older.listeners.AudioPlayClickListener
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import ads.AdManager
import billing.PremiumState
import config.AppConfig

class OlderPagerViewActivity : BaseActivity() {

    /**
     * Backs every page. Click handlers and the adapter index it with ViewPager positions, so each
     * read is guarded by isValidPosition. getCount reads it live, so it must be filled before the
     * adapter is attached.
     */
    var listOfFiles: ArrayList<File> = arrayListOf()
    /**
     * Comes from EXTRA_SAVER, or is empty when that extra is missing. "Gallery" hides the download
     * area and switches to saved_status analytics names. Any other value becomes the prefix of the
     * analytics event names.
     */
    var saverType: String = ""
    /**
     * Stays null until onCreate inflates it. That is why each UI access, including the one in
     * downloadStatus, goes through a safe call.
     */
    var binding: ImageViewBinding? = null
    /**
     * Holds the start page from the intent. A tap on a video page overwrites it, and onResume then
     * uses it to refresh the download icon.
     */
    var initialPosition: Int = DEFAULT_POSITION

    companion object {
        /**
         * Used when EXTRA_SAVER_POSITION is absent, so the pager then opens on the first page.
         */
        private const val DEFAULT_POSITION = 0

        /**
         * Copies the status at position into Downloads/Status Saver, and renames opus files to
         * mp3. The optional ad runs whenever the folder path resolved. The tick icon is skipped
         * if the copy failed.
         */
        @JvmStatic
        fun downloadStatus(activity: OlderPagerViewActivity, position: Int) {
            // Attempt to create or locate the download folder
            val destinationFolder = runCatching {
                // Example: with Downloads at /storage/emulated/0/Download, this gives
                // /storage/emulated/0/Download/Status Saver. mkdirs is tried at once, and any
                // exception turns the whole result into null.
                val targetPath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}${File.separator}Status Saver"
                File(targetPath).apply {
                    if (!exists()) mkdirs()
                }.absolutePath
            }.onFailure { it.printStackTrace() }.getOrNull()


            // If resolving the folder threw, nothing else runs: no copy, no toast, no icon change
            // and no ad.
            destinationFolder?.let { folderPath ->
                val targetDir = File(folderPath)
                // Becomes true only when the copy below yields null. The mkdirs branch and the
                // invalid-position branch leave it false, so the tick icon is still set after
                // them.
                var copyFailed = false
                // The folder was already created above. This branch runs only if it still does not
                // exist, and then it only retries mkdirs without copying.
                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                } else {
                    if (activity.isValidPosition(position)) {
                        val sourceFile = activity.listOfFiles[position]
                        // Create a destination file in the target directory
                        val outputFile = runCatching {
                            // The copy keeps the source file name, so a file of the same name
                            // already in the folder is overwritten.
                            val destinationFile = File(targetDir, sourceFile.name)
                            // Both streams are closed by use even if copyTo throws. Any exception
                            // makes runCatching return null, which the check below turns into a
                            // toast.
                            BufferedInputStream(sourceFile.inputStream()).use { input ->
                                BufferedOutputStream(destinationFile.outputStream()).use { output ->
                                    input.copyTo(output)
                                }
                            }
                            destinationFile
                        }.onFailure { it.printStackTrace() }.getOrNull()
                        if (outputFile == null) {
                            copyFailed = true
                            activity.showActivityToast(activity.getString(R.string.some_error_occurred_please_try_again))
                        }

                        // Matches "opus" anywhere in the absolute path, not only the extension.
                        // Example: /x/voice.opus is copied as voice.opus and then passed to
                        // renameWithExtension with "mp3", which is the name isAudioSaved later
                        // looks for.
                        if (outputFile != null && outputFile.absolutePath.contains("opus")) {
                            renameWithExtension(outputFile, "mp3")
                        }

                    } else {
                        activity.showActivityToast(activity.getString(R.string.some_error_occurred_please_try_again))
                    }
                }

                // The icon is changed through the nullable binding, so nothing happens here if the
                // activity's views are gone.
                if (!copyFailed) activity.binding?.ivDownload?.setImageResource(R.drawable.slider_tick_icon)
                // Checked once per download whose folder resolved, whatever the copy result. The
                // ad is shown only when ViewUtils.isEveryFourthCall returns true.
                if (ViewUtils.isEveryFourthCall()) {
                    Log.d("DownloadApp", " click1 ad FullVideoView Activity")
                    activity.showDownloadAd(activity.sharedPreferences)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first, because every later step in onCreate and every handler
        // reads its views.
        binding = ImageViewBinding.inflate(layoutInflater)
        setContentView(binding?.root)


        initialPosition = intent.getIntExtra("EXTRA_SAVER_POSITION", DEFAULT_POSITION)
        saverType = intent.getStringExtra("EXTRA_SAVER").orEmpty()
        // Assigned before the adapter is attached at the next step, so getCount sees the real list
        // on the first layout.
        listOfFiles = fileList



        binding?.backBtn?.setOnClickHandler {
            finish()
        }


        // The system back action and the on-screen back button both just finish the activity.
        backPressActivity {
            finish()
        }



        binding?.apply {


            // The adapter is set before currentItem, so the position can be applied. ViewPager
            // clamps an out-of-range start to the last page. Because the listener is added later,
            // onPageSelected does not fire for this first page, which is why the block at the end
            // of onCreate handles it.
            viewPager.adapter = OlderViewPagerAdapter()  // Set adapter
            viewPager.currentItem = initialPosition  // Set initial position
            val isOnChangeTitle = { updateValue: Boolean ->
                when (saverType) {
                    "Gallery" -> {
                        logAnalyticsEvent("saved_status_viewed_image", "viewingimagesby_${viewPager.currentItem}")
                        textView.text = getString(R.string.saved_statuses)
                    }

                    else -> {
                        logAnalyticsEvent("${saverType}_status_next_move", "measuringStatusPosBy:${viewPager.currentItem}")
                        textView.text = getString(R.string.status_saver)
                    }
                }
            }

            // In the Gallery view the download controls stay hidden. Otherwise the icon is set for
            // the start page before any swipe happens.
            if (saverType == "Gallery") {
                downloadLayout.hideView()
            } else {
                updateDownloadIcon(viewPager.currentItem)
            }


            // Share logs an event, then shares the current file either directly or through a
            // temporary mp3 copy.
            ivShare.setOnClickHandler {


                when (saverType) {
                    "Gallery" -> {
                        logAnalyticsEvent("saved_status_view_share_image", "sharingImage",)
                    }

                    else -> {
                        logAnalyticsEvent("${saverType}_status_full_view_share", "sharingImageStatus")
                    }
                }

                if (isValidPosition(viewPager.currentItem)) {
                    val imgPath = listOfFiles[viewPager.currentItem].absolutePath
                    val survey = listOfFiles[viewPager.currentItem]
                    var targetDir: File? = null

                    // A path is treated as audio when it mentions none of mp4, jpg, png or jpeg
                    // anywhere in the full path. Example: /s/abc.opus takes the copy branch, while
                    // /s/abc.jpg is shared directly.
                    if (
                        !imgPath.contains("mp4") &&
                        !imgPath.contains("jpg") &&
                        !imgPath.contains("jpg") &&
                        !imgPath.contains("png") &&
                        !imgPath.contains("jpeg")
                    ) {
                        // targetDir is written in doInBackground and read in onPostExecute. This
                        // relies on executeAsyncTask running onPostExecute only after
                        // doInBackground has finished.
                        lifecycleScope.executeAsyncTask(
                            onPreExecute = {
                                showProgressDialog(this@OlderPagerViewActivity)
                            },
                            doInBackground = {
                                val destinationFolder = runCatching {
                                    // The copy goes under the app-specific external files folder,
                                    // in an AudioFile subfolder, and not into public Downloads.
                                    val targetPath = "${getExternalFilesDir(null).toString()}${File.separator}AudioFile/"
                                    File(targetPath).apply {
                                        if (!exists()) mkdirs()
                                    }.absolutePath
                                }.onFailure { it.printStackTrace() }.getOrNull()

                                destinationFolder?.let { folderPath ->
                                    val audioDir = File(folderPath)
                                    // As in downloadStatus, the copy is made only when the folder
                                    // already exists at this point.
                                    if (!audioDir.exists()) {
                                        audioDir.mkdirs()
                                    } else {
                                        // Create a destination file in the target directory
                                        targetDir = runCatching {
                                            // The copy keeps the source name and overwrites any
                                            // earlier copy made for share or repost.
                                            val destinationFile = File(audioDir, survey.name)
                                            BufferedInputStream(survey.inputStream()).use { input ->
                                                BufferedOutputStream(destinationFile.outputStream()).use { output ->
                                                    input.copyTo(output)
                                                }
                                            }
                                            destinationFile
                                        }.onFailure { it.printStackTrace() }.getOrNull()

                                        // targetDir keeps the File from before the rename.
                                        // onPostExecute passes it to getMp3FileFor to get the file
                                        // that is actually shared.
                                        targetDir?.let { renameWithExtension(it, "mp3") }



                                    }
                                }

                            },
                            onPostExecute = {
                                dismissProgressDialog()
                                try {

                                    // This is null when the folder or copy failed or getMp3FileFor
                                    // gave nothing. The send intent below is still started, with a
                                    // null type and a null stream.
                                    val data: Uri? =
                                        targetDir?.let { getMp3FileFor(it) }?.let {
                                            // The authority is the package name plus ".provider",
                                            // and it must match a FileProvider declared for the
                                            // app. getUriForFile throws IllegalArgumentException
                                            // for a file outside its configured paths, which the
                                            // surrounding catch absorbs.
                                            FileProvider.getUriForFile(
                                                this@OlderPagerViewActivity,
                                                applicationContext.packageName + ".provider",
                                                it
                                            )
                                        }

                                    val mineType: String? = data?.let { getMimeType(it, this@OlderPagerViewActivity) }
                                    val share = Intent(Intent.ACTION_SEND)
                                    share.type = mineType
                                    share.putExtra(Intent.EXTRA_STREAM, data)
                                    // Without this flag the receiving app could not open the
                                    // content URI.
                                    share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    // The intent is started without a chooser.
                                    // ActivityNotFoundException, thrown when no app accepts it, is
                                    // caught below.
                                    startActivity(share)
                                } catch (e: Exception) {

                                    e.printStackTrace()
                                }
                            },

                            )
                    } else {
                        // Image and mp4 files are shared from their original location, with no
                        // copy made.
                        try {
                            val file = File(imgPath)
                            val data = FileProvider.getUriForFile(
                                this@OlderPagerViewActivity,
                                applicationContext.packageName + ".provider",
                                file
                            )
                            val mineType = getMimeType(data, this@OlderPagerViewActivity)
                            val share = Intent(Intent.ACTION_SEND)
                            share.type = mineType
                            share.putExtra(Intent.EXTRA_STREAM, data)
                            share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            startActivity(share)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }


                } else {
                    // Invalid position: show an error message
                    showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                }
            }

            // Download compares against the saved copy before copying. For opus paths it looks for
            // the mp3 name, and for all other files the same file name, so an already saved file
            // only shows a toast.
            ivDownload.setOnClickHandler {

                if (isValidPosition(viewPager.currentItem)) {
                    if (listOfFiles[viewPager.currentItem].absolutePath.contains("opus")) {
                        if (!isAudioSaved(viewPager.currentItem)) {
                            logAnalyticsEvent(
                                "${saverType}_status_full_view_download", "downloadingImageStatus",

                                )
                            downloadStatus(this@OlderPagerViewActivity, viewPager.currentItem)
                        } else {
                            showActivityToast(getString(R.string.already_saved))
                        }
                    } else {
                        if (!isDownloaded(viewPager.currentItem)) {
                            logAnalyticsEvent(
                                "${saverType}_status_full_view_download", "downloadingImageStatus",

                                )
                            downloadStatus(this@OlderPagerViewActivity, viewPager.currentItem)
                        } else {
                            showActivityToast(getString(R.string.already_saved))
                        }
                    }
                } else {
                    // Invalid position: show an error message
                    showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                }

            }

            ivEdit.setOnClickHandler {
                try {

                    if (isValidPosition(viewPager.currentItem)) {
                        val i = Intent(this@OlderPagerViewActivity, ImageEditActivity::class.java)
                        val uri = Uri.fromFile(listOfFiles[viewPager.currentItem])
                        i.putExtra("imageEditPath", uri.toString())
                        startActivity(i)
                    } else {
                        // Invalid position: show an error message
                        showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()

                }
            }


            // Repost mirrors share up to the point of building the URI, then hands that URI to
            // RepostStatusDialogFragment instead of a send intent.
            ivRepost.setOnClickHandler {


                when (saverType) {
                    "Gallery" -> {
                        logAnalyticsEvent("saved_status_view_repost_Image", "repostingImage",)
                    }

                    else -> {
                        logAnalyticsEvent("${saverType}_status_full_view_repost","repostingImageStatus")
                    }
                }

                if (isValidPosition(viewPager.currentItem)) {
                    val imgPath = listOfFiles[viewPager.currentItem].absolutePath
                    val survey = listOfFiles[viewPager.currentItem]
                    var targetDir: File? = null

                    if (
                        !imgPath.contains("mp4") &&
                        !imgPath.contains("jpg") &&
                        !imgPath.contains("jpg") &&
                        !imgPath.contains("png") &&
                        !imgPath.contains("jpeg")
                    ) {
                        lifecycleScope.executeAsyncTask(
                            onPreExecute = {
                                showProgressDialog(this@OlderPagerViewActivity)
                            },
                            doInBackground = {
                                val destinationFolder = runCatching {
                                    val targetPath = "${getExternalFilesDir(null).toString()}${File.separator}AudioFile/"
                                    File(targetPath).apply {
                                        if (!exists()) mkdirs()
                                    }.absolutePath
                                }.onFailure { it.printStackTrace() }.getOrNull()

                                destinationFolder?.let { folderPath ->
                                    val audioDir = File(folderPath)
                                    if (!audioDir.exists()) {
                                        audioDir.mkdirs()
                                    } else {
                                        // Create a destination file in the target directory
                                        targetDir = runCatching {
                                            val destinationFile = File(audioDir, survey.name)
                                            BufferedInputStream(survey.inputStream()).use { input ->
                                                BufferedOutputStream(destinationFile.outputStream()).use { output ->
                                                    input.copyTo(output)
                                                }
                                            }
                                            destinationFile
                                        }.onFailure { it.printStackTrace() }.getOrNull()

                                        targetDir?.let { renameWithExtension(it, "mp3") }



                                    }
                                }

                            },
                            onPostExecute = {
                                dismissProgressDialog()
                                try {

                                    val data: Uri? =
                                        targetDir?.let { getMp3FileFor(it) }?.let {
                                            FileProvider.getUriForFile(
                                                this@OlderPagerViewActivity,
                                                applicationContext.packageName + ".provider",
                                                it
                                            )
                                        }
                                    // The dialog is shown even when data is null. In that case
                                    // setMediaUri is never called.
                                    val dialog = RepostStatusDialogFragment()
                                    dialog.show(supportFragmentManager, dialog.tag)
                                    data?.let { dialog.setMediaUri(it) }
                                } catch (e: Exception) {

                                    e.printStackTrace()
                                }
                            },

                            )
                    } else {
                        // Image and video files are reposted from their original path, with no
                        // copy made.
                        val file = File(imgPath)
                        val data = FileProvider.getUriForFile(
                            this@OlderPagerViewActivity,
                            applicationContext.packageName + ".provider",
                            file
                        )

                        val dialog = RepostStatusDialogFragment()
                        dialog.show(supportFragmentManager, dialog.tag)
                        dialog.setMediaUri(data)


                    }


                } else {
                    // Invalid position: show an error message
                    showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                }
            }

            // Set up page change listener to handle actions when a new page is selected
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {


                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // No-op
                }

                // This runs on every swipe. It sets bottom bar visibility and icons, shows or
                // hides the edit button, stops playback, resets the controls of the page being
                // left, then records the new position.
                override fun onPageSelected(position: Int) {

                    if (isValidPosition(position)) {
                        // An entry whose path string is exactly "ad" hides the whole bottom bar.
                        // Every other entry goes on to the icon logic.
                        if (listOfFiles[position].toString() == "ad") {
                            bottomLayout.hideView()
                        } else {

                            if (this@OlderPagerViewActivity.saverType != "Gallery") {
                                bottomLayout.showView()
                                // Opus pages look for the renamed .mp3 in Status Saver, and other
                                // pages look for the same name. Example: voice.opus shows the tick
                                // when Status Saver/voice.mp3 exists.
                                if (listOfFiles[position].absolutePath.contains("opus")) {
                                    if (this@OlderPagerViewActivity.isAudioSaved(position)) {
                                        ivDownload.setImageResource(R.drawable.slider_tick_icon)
                                    } else {
                                        ivDownload.setImageResource(R.drawable.slider_download_new)

                                    }
                                } else {
                                    if (this@OlderPagerViewActivity.isDownloaded(position)) {
                                        ivDownload.setImageResource(R.drawable.slider_tick_icon)
                                    } else {
                                        ivDownload.setImageResource(R.drawable.slider_download_new)

                                    }
                                }
                            } else {
                                downloadLayout.hideView()
                            }
                        }

                        // Edit is offered only when the path mentions jpg, png or jpeg, the same
                        // test used for the first page at the end of onCreate.
                        val imgPath = listOfFiles[position].absolutePath
                        if (imgPath.contains("jpg") ||
                            imgPath.contains("png") || imgPath.contains("jpeg")
                        ) {
                            binding?.ivEditLayout?.showView()
                        } else {
                            binding?.ivEditLayout?.hideView()
                        }

                        // The one shared player is stopped and released on every page change, so
                        // audio never continues on another page. stop can throw
                        // IllegalStateException when the player is not in a stoppable state, and
                        // that is caught here.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer?.stop()
                                mediaPlayer?.release()
                                mediaPlayer = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // The page is found through the tag set in instantiateItem. A page the
                        // pager has already destroyed returns null and is skipped. A layout
                        // missing either id makes the calls below throw, which the catch absorbs.
                        if (lastSelectedPosition in 0..<listOfFiles.size) {
                            try {
                                val holder = binding?.viewPager?.findViewWithTag<View>(lastSelectedPosition)
                                if (holder != null) {
                                    val playPauseBtn = holder.findViewById<ImageView>(R.id.playPauseBtn)
                                    val seekBar = holder.findViewById<SeekBar>(R.id.soundSeekbar)

                                    playPauseBtn.setImageResource(R.drawable.play)

                                    seekBar.progress = 0
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // onStop reads currentPos to reset the visible page's controls.
                        currentPos = position
                        // The newly selected page's button and seek bar also start from play and
                        // zero, since the player behind them was just released.
                        resetItemPlayer(position)
                        lastSelectedPosition = position
                    } else {
                        // Invalid position: show an error message
                        showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {

                    // No-op

                }
            })

            // Handle initial page setup
            if (isValidPosition(viewPager.currentItem)) {

                val imgPath = listOfFiles[viewPager.currentItem].absolutePath
                if (imgPath.contains("jpg") || imgPath.contains("png") || imgPath.contains("jpeg")
                ) {
                    ivEditLayout.showView()
                } else {
                    ivEditLayout.hideView()
                }

            } else {
                // Invalid position: show an error message
                showActivityToast(getString(R.string.some_error_occurred_please_try_again))
            }
        }

    }

    /**
     * Each resume clears the banner container and loads a fresh banner, unless the user is premium
     * or AdManager.shouldShowAds says no. In those cases both the loading view and the container
     * are hidden.
     */
    override fun onResume() {
        super.onResume()
        if (!PremiumState.isPremium) {
            if (AdManager.shouldShowAds(this)) {
                binding?.bannerContainer?.removeAllViews()
                binding?.bannerLoading?.adsLayout?.showView()
                binding?.bannerContainer?.showView()

                // The six callbacks differ only in the event they log and the views they hide. The
                // failure and validate callbacks hide both views, and the loaded callback hides
                // only the loading placeholder.
                binding?.bannerContainer?.let { container ->
                    BannerAdLoader(this).load(
                        getString(R.string.banner_preview_low),
                        AppConfig.adsConfig.val_banner_preview_low == true,
                        container,
                        {
                            logAnalyticsEvent("banner_preview_load", "adClicked")
                        },
                        {
                            logAnalyticsEvent("banner_preview_load", "adFailed")
                            binding?.bannerLoading?.adsLayout?.hideView()
                            binding?.bannerContainer?.hideView()
                        },
                        {
                            logAnalyticsEvent("banner_preview_load", "adImpression")
                        },
                        {
                            logAnalyticsEvent("banner_preview_load", "adLoaded")
                            binding?.bannerLoading?.adsLayout?.hideView()
                        },
                        {
                            logAnalyticsEvent("banner_preview_load", "adOpened")
                        },
                        {
                            logAnalyticsEvent("banner_preview_load", "adValidate")
                            binding?.bannerLoading?.adsLayout?.hideView()
                            binding?.bannerContainer?.hideView()
                        }
                    )
                }
            } else {
                binding?.bannerLoading?.adsLayout?.hideView()
                binding?.bannerContainer?.hideView()
            }

        } else {
            binding?.bannerLoading?.adsLayout?.hideView()
            binding?.bannerContainer?.hideView()
        }
        // This refreshes the icon after returning from another screen, for example after a video
        // page tap has changed initialPosition.
        updateDownloadIcon(initialPosition)
    }


    /**
     * Any player still held by the activity is released when it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseMediaPlayer()

    }

    /**
     * After super has saved its state, everything is cleared, including view and fragment state. A
     * recreated activity therefore rebuilds only from its intent extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * Leaving the screen stops audio, and the current page's controls are put back to play and
     * zero.
     */
    override fun onStop() {
        super.onStop()
        releaseMediaPlayer()
        resetItemPlayer(currentPos)
    }

    /**
     * Only checks whether a file with the same name exists in Downloads/Status Saver, not its
     * content. Example: a.jpg is reported saved when Status Saver/a.jpg exists. An invalid
     * position returns false.
     */
    fun isDownloaded(position: Int): Boolean {
        if (isValidPosition(position)) {
            val imgPath = listOfFiles[position]
            val survey =
                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/Status Saver/${imgPath.name}"
            val myDir: File = File(survey)
            return myDir.exists()
        }
        return false

    }

    /**
     * Looks for the name without its extension plus .mp3, matching the rename done after download.
     * Example: voice.opus looks for Status Saver/voice.mp3.
     */
    fun isAudioSaved(position: Int): Boolean {
        if (isValidPosition(position)) {
            val imgPath = listOfFiles[position]
            val survey =
                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/Status Saver/${imgPath.nameWithoutExtension}.mp3"
            val myDir: File = File(survey)
            return myDir.exists()
        }
        return false

    }

    /**
     * The field is nulled after release, so a second call does nothing. onPageSelected and
     * instantiateItem test it against null.
     */
    fun releaseMediaPlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Example: with 3 files, only positions 0, 1 and 2 pass. With an empty list nothing passes, so
     * every handler falls back to its error toast.
     */
    fun isValidPosition(position: Int): Boolean {
        return (position >= 0 && listOfFiles.isNotEmpty() && position < listOfFiles.size)
    }

    /**
     * Picks the tick or download icon. The opus test uses the entry at position, while both
     * existence checks use the entry at initialPosition. An invalid position falls back to the
     * non-audio check on initialPosition.
     */
    fun updateDownloadIcon(position: Int) {

        binding?.let { ui ->
            if (isValidPosition(position)) {
                if (listOfFiles[position].absolutePath.contains("opus")) {
                    if (isAudioSaved(initialPosition)) {
                        ui.ivDownload.setImageResource(R.drawable.slider_tick_icon)
                    } else {

                        ui.ivDownload.setImageResource(R.drawable.slider_download_new)
                    }
                } else {
                    if (isDownloaded(initialPosition)) {
                        ui.ivDownload.setImageResource(R.drawable.slider_tick_icon)
                    } else {

                        ui.ivDownload.setImageResource(R.drawable.slider_download_new)
                    }
                }

            } else {
                if (isDownloaded(initialPosition)) {
                    ui.ivDownload.setImageResource(R.drawable.slider_tick_icon)
                } else {

                    ui.ivDownload.setImageResource(R.drawable.slider_download_new)
                }
            }
        }


    }

    /**
     * Builds one page per entry in listOfFiles. Each page's root view is the object ViewPager
     * tracks, and it is tagged with its position.
     */
    inner class OlderViewPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return listOfFiles.size
        }

        /**
         * Pages are identified by their root view. The cast requires that root to be a
         * ConstraintLayout and throws otherwise.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object` as ConstraintLayout
        }

        /**
         * The page type is chosen from how the file name ends: mp4 gives a video thumbnail, opus
         * gives an audio player, and anything else gives an image preview. The view is inflated
         * unattached, then added to the container at the end.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            val binding = RecentStatusItemBinding.inflateRecentItem(inflater, container, false)

            // Load image or video based on the file type
            if (isValidPosition(position)) {
                val o1 = listOfFiles[position]
                // These tests look at the end of the file name, while the click handlers search
                // the full path for the same markers.
                if (o1.name.endsWith("mp4")) {
                    binding.imageView.showView()
                    binding.videoImageView.showView()
                    (binding.audioStatusLayout as View).hideView()
                    (binding.imagePreview as View).hideView()

                    // Glide decodes a frame of the local video as a still thumbnail. Playback
                    // happens only in GalleryFullVideoViewActivity after a tap.
                    Glide.with(this@OlderPagerViewActivity)
                        .load(listOfFiles[position].absolutePath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.imageView)

                    Log.d("Logger", "video is active: ")
                } else if (o1.name.endsWith("opus")) {
                    binding.imageView.hideView()
                    binding.videoImageView.hideView()
                    (binding.imagePreview as View).hideView()
                    (binding.audioStatusLayout as View).showView()
                    Log.d("Logger", "audio is active: ")
                    if (isValidPosition(position)) {
                        (binding.fileName as TextView).text = listOfFiles[position].name
                        // The shared player is released before it is replaced. ViewPager creates
                        // neighbouring pages ahead of time, so the player left at the end belongs
                        // to the last page built, which is not always the visible one.
                        mediaPlayer?.release()
                        // MediaPlayer.create returns null when it cannot prepare the file. The
                        // seek bar max and total time then fall back to 0. Example: a 65000 ms
                        // clip gives a seek bar max of 65000.
                        mediaPlayer = MediaPlayer.create(applicationContext, Uri.parse(listOfFiles[position].toString()))
                        (binding.soundSeekBar as SeekBar).max = mediaPlayer?.duration ?: 0
                        (binding.totalTime as TextView).text = formatMillisToTime(mediaPlayer?.duration ?: 0)
                    }

                    (binding.playPauseButton as ImageView).setOnClickListener(
                        AudioPlayClickListener(this@OlderPagerViewActivity, position, binding)
                    )
                    (binding.soundSeekBar as SeekBar).setOnSeekBarChangeListener(
                        OlderSeekBarListener(this@OlderPagerViewActivity, binding)
                    )


                } else {
                    (binding.videoView as View).hideView()
                    binding.videoImageView.hideView()
                    (binding.audioStatusLayout as View).hideView()
                    binding.imageView.hideView()
                    (binding.imagePreview as View).showView()
                    Glide.with(this@OlderPagerViewActivity)
                        .load(listOfFiles[position].absolutePath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.imagePreview as ImageView)
                    Log.d("Logger", "image is active: ")
                }
            }

            // Only mp4 pages react to a tap. The position is stored in StatusDirs.cachedVersion
            // and initialPosition before the full video screen opens.
            binding.imageView.setOnClickHandler {
                if (isValidPosition(position)) {
                    if (listOfFiles[position].name.endsWith("mp4")) {
                        StatusDirs.cachedVersion = position
                        this@OlderPagerViewActivity.initialPosition = position
                        val i = Intent(this@OlderPagerViewActivity, GalleryFullVideoViewActivity::class.java)
                        i.putExtra("videoUri", listOfFiles[position].toString())
                        startActivity(i)
                    }
                } else {
                    // Invalid position: show an error message
                    showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                }
            }


            container.addView(binding.root)
            // The tag is the Int position, which onPageSelected and resetItemPlayer look up with
            // findViewWithTag.
            binding.root.tag = position
            return binding.root
        }

        /**
         * The root is removed as ViewPager discards a page outside its offscreen limit, so tag
         * lookups for that position then return null.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as ConstraintLayout)
        }
    }


    /**
     * Resets the play icon and seek bar of the page tagged with position. Pages the pager has not
     * instantiated are ignored, and any exception from the lookup is printed instead of thrown.
     */
    fun resetItemPlayer(position: Int) {
        try {
            val holder = binding?.viewPager?.findViewWithTag<View>(position)

            holder?.let {
                val playPauseBtn = it.findViewById<ImageView>(R.id.playPauseBtn)
                val seekBar = it.findViewById<SeekBar>(R.id.soundSeekbar)

                playPauseBtn.setImageResource(R.drawable.play)

                seekBar.progress = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
