/*
 * Plays a list of selected audio files in a swipeable pager, one page per URI, with play/pause, a
 * seek bar and a total-time label on each page. All pages share one activity-level mediaPlayer and
 * the wasPlaying flag: each new page replaces the player, and onPlayPauseClick, onPause and
 * onDestroy act on whatever player is current. Download copies the current page's bytes into
 * Downloads/Status Saver under an ".mp3" name. Share and repost first copy the file into an
 * AudioFile folder under the app's external files directory, then pass it on through a
 * FileProvider URI. listOfFiles must be assigned before the adapter is attached, since getCount
 * and every index check read it.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.showDownloadAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RepostStatusDialogFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.countPremiumUsage
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.formatMillisToTime
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestActivityPermissionsWithCancel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.selectedUriList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import app.billing.ViewUtils
import app.binding.ActivityAudioViewBinding
import app.binding.RecentStatusItemBinding
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.ui.listeners.ActivityActionRunnable
import app.ui.listeners.ClickHandler
import app.ui.listeners.ConsumeTouchListener
import java.io.File
import java.io.FileOutputStream

class StatusAudioViewActivity : BaseActivity() {

    /**
     * Index of the page shown first, taken from the launching intent; 0 when the extra is absent.
     */
    private var startPosition=0
    /**
     * Used only as a prefix inside analytics event names; empty when the extra is missing.
     */
    private var saverName=""
    /**
     * The URIs the pager shows. Every position is checked against this list through isValidIndex
     * before it is used.
     */
    @JvmField
    var listOfFiles = ArrayList<Uri>()
    lateinit var binding: ActivityAudioViewBinding
    /**
     * Set to true whenever a playing track is paused, by the button or by onPause. The next play
     * tap then resumes the same player instead of building a new one. It is cleared once playback
     * runs again.
     */
    var wasPlaying = false
    /**
     * Seek bar position recorded when onPause pauses playback.
     */
    private var savedProgress = 0
    /**
     * Binding of the page instantiated last. With ViewPager building neighbouring pages ahead of
     * time, this need not be the page on screen.
     */
    private var pagerBinding: RecentStatusItemBinding? = null

    /**
     * Releases the shared player and nulls it, so any later handler sees no player. Stopping a
     * player in a state that forbids stop throws; the catch keeps teardown from failing.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All setup runs inside runSafely. The order matters: inflate and set the layout, read the
     * extras, take the URI list, then build the pager that reads that list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runSafely {
            binding=ActivityAudioViewBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // Selecting the title view is what lets a marquee ellipsize scroll.
            binding.textView.isSelected = true

            logAnalyticsEvent("downloadedAudioOpened","downloadedAudioOpened")

            startPosition=intent.getIntExtra("EXTRA_SAVER_POSITION",0)
            saverName=intent.getStringExtra("EXTRA_SAVER").orEmpty()
            // The list is assigned before the adapter exists, because getCount and isValidIndex
            // read it directly.
            listOfFiles=selectedUriList
            val prefs = sharedPreferences
            val waPath = prefs.getString("WP_Path", "").orEmpty()
            Uri.parse(waPath)

            // Built as a Runnable and run at once on the main thread. Any exception inside it is
            // printed and leaves the rest of onCreate (the back handlers) to run.
            val setupAudioView = Runnable {
                try {
                    binding.textView.text = getString(R.string.audio)

                    val adapter = AudioPagerAdapter()
                    binding.viewPager.adapter = adapter
                    binding.viewPager.currentItem = startPosition

                    currentPos = startPosition
                    // The icon for the start page is a tick when Downloads/Status Saver already
                    // holds its ".mp3" copy, and the download icon otherwise.
                    if (isSavedAudio(this, startPosition)) {
                        binding.ivDownload1.setImageResource(R.drawable.tick2)
                    } else {
                        binding.ivDownload1.setImageResource(R.drawable.download_aud)
                    }

                    // Share copies the current page's file to app storage off the main thread
                    // behind a progress dialog. When the copy succeeds, it sends a content URI for
                    // the copy to a chooser; a null result only dismisses the dialog.
                    binding.ivShare.setOnClickHandler {
                        logAnalyticsEvent("downloadedAudio_share", "downloadedAudio_share->click")
                        try {
                            lifecycleScope.executeAsyncTask(
                                onPreExecute = { showProgressDialog(this) },
                                doInBackground = { copyAudioToCache() },
                                onPostExecute = { result ->
                                    dismissProgressDialog()
                                    if (result != null) {
                                        try {
                                            // The authority is the package name plus ".provider"
                                            // and must match a FileProvider declared with a path
                                            // that covers the AudioFile folder; otherwise
                                            // getUriForFile throws and the catch swallows it.
                                            val photoURI: Uri = FileProvider.getUriForFile(
                                                this,
                                                applicationContext.packageName + ".provider",
                                                result
                                            )
                                            val shareIntent = Intent(Intent.ACTION_SEND)
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                                            shareIntent.type = "audio/*"
                                            // Grants the receiving app read access to the content
                                            // URI; without it, the target cannot open the stream.
                                            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            startActivity(Intent.createChooser(shareIntent, "Share Audio"))
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    binding.ivDownload1.setOnClickHandler {
                        logAnalyticsEvent("downloadedAudio_download", "downloadedAudio_download->click")
                        // The index is read when the button is clicked and captured by the lambdas
                        // below, so the page saved is the one on screen at the moment of the tap.
                        val currentPos = binding.viewPager.currentItem
                        try {
                            if (isValidIndex(currentPos)) {
                                // An existing copy only produces the already-saved toast, and
                                // nothing is written.
                                if (!isSavedAudio(this, currentPos)) {
                                    // The save runs inside the first lambda given to the
                                    // permission request; the second lambda is empty.
                                    this.requestActivityPermissionsWithCancel({
                                        logAnalyticsEvent("${saverName}_status_full_view_download","downloadingVideoStatus")
                                        try {
                                            // The index is checked again because this lambda may
                                            // run later, after the permission step.
                                            if (isValidIndex(currentPos)) {
                                                // Written in doInBackground and read in
                                                // onPostExecute; it becomes true only after a
                                                // complete copy.
                                                var saved = false
                                                lifecycleScope.executeAsyncTask(
                                                    onPreExecute = { binding.progressBar.visibility = View.VISIBLE },
                                                    doInBackground = {
                                                        val saverDirPath = try {
                                                            // Target folder is Downloads/Status Saver, created
                                                            // when missing. Any Throwable here yields null and
                                                            // skips the copy entirely.
                                                            val dir = File(
                                                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                                                                    File.separator + "Status Saver"
                                                            )
                                                            if (!dir.exists()) dir.mkdirs()
                                                            dir.absolutePath
                                                        } catch (e: Throwable) {
                                                            e.printStackTrace()
                                                            null
                                                        }
                                                        if (saverDirPath != null) {
                                                            val saverDir = File(saverDirPath)
                                                            if (!saverDir.exists()) saverDir.mkdirs()
                                                            try {
                                                                val `is` = contentResolver.openInputStream(listOfFiles[currentPos])
                                                                `is`?.let { inputstream ->
                                                                    val titleName = getDisplayName(listOfFiles[currentPos])
                                                                    if (titleName != null) {
                                                                        // Only the name changes; the bytes are copied as
                                                                        // they are. For example, "voice.opus" becomes
                                                                        // "voice.mp3", while "clip.m4a" becomes
                                                                        // "clip.m4a.mp3".
                                                                        val curName = titleName.replace(".opus", "") + ".mp3"
                                                                        // A null from getDownloadFile makes the !! throw,
                                                                        // which the catch below prints, so saved stays
                                                                        // false.
                                                                        val file: File = getDownloadFile(this, listOfFiles[currentPos], curName)!!
                                                                        val fos = FileOutputStream(file)
                                                                        val buf = ByteArray(1024)
                                                                        var len: Int
                                                                        // Copies in 1024-byte chunks until read returns -1
                                                                        // at end of stream.
                                                                        while (inputstream.read(buf).also { len = it } > 0) {
                                                                            fos.write(buf, 0, len)
                                                                        }
                                                                        fos.close()
                                                                        `is`.close()
                                                                        saved = true
                                                                    }
                                                                }
                                                            } catch (e: Exception) {
                                                                e.printStackTrace()
                                                            }
                                                        }
                                                    },
                                                    onPostExecute = {
                                                        if (saved) binding.ivDownload1.setImageResource(R.drawable.tick2)
                                                        binding.progressBar.visibility = View.GONE
                                                        this.countPremiumUsage(sharedPreferences) {
                                                            startActivity(Intent(this, PremiumActivity::class.java))
                                                        }

                                                        if (ViewUtils.isEveryFourthCall()) {
                                                            showAd()
                                                            Log.d("DownloadApp", " click1 ad AudioView11BottomDownload Activity")
                                                        }
                                                    }
                                                )
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }, {})
                                } else {
                                    showActivityToast(getString(R.string.already_saved))
                                }
                            } else {
                                showActivityToast(getString(R.string.some_error_occurred_please_try_again))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Repost uses the same cache copy as share, then opens
                    // RepostStatusDialogFragment with a FileProvider URI for it.
                    binding.ivRepost.setOnClickHandler {
                        logAnalyticsEvent("downloadedAudio_repost", "downloadedAudio_repost->click")
                        try {
                            lifecycleScope.executeAsyncTask(
                                onPreExecute = { showProgressDialog(this) },
                                doInBackground = { copyAudioToCache() },
                                onPostExecute = { result ->
                                    dismissProgressDialog()
                                    try {
                                        if (result != null) {
                                            val u = FileProvider.getUriForFile(
                                                this,
                                                applicationContext.packageName + ".provider",
                                                result
                                            )
                                            val repostStatusDialogFragment = RepostStatusDialogFragment()
                                            repostStatusDialogFragment.show(supportFragmentManager, repostStatusDialogFragment.tag)
                                            // show() commits its transaction asynchronously, so
                                            // the URI set right after it is already on the
                                            // instance before the fragment's views are built.
                                            repostStatusDialogFragment.setMediaUri(u)
                                        }
                                        // Logged whether or not the copy produced a file.
                                        logAnalyticsEvent("${saverName}_status_full_view_repost","repostingVideoStatus")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The listener gets the activity and the root binding so it can react when the
                    // visible page changes.
                    binding.viewPager.addOnPageChangeListener(
                        AudioPageChangeListener(this, binding)
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            setupAudioView.run()

            // The system back action and the toolbar arrow behave the same way: each logs its own
            // event and finishes the activity, and finishing leads to onDestroy releasing the
            // player.
            backPressActivity {
                logAnalyticsEvent("downloadedAudio_backPress", "downloadedAudio_backPress->click")
                finish()
            }
            binding.backBtn.setOnClickHandler {
                logAnalyticsEvent("downloadedAudio_arrowBackPress", "downloadedAudio_arrowBackPress->click")
                finish()
            }
        }
    }

    /**
     * Wrapped in runSafely so a failure while showing the ad cannot break the download flow that
     * calls it.
     */
    private fun showAd() {
        runSafely {
            showDownloadAd(sharedPreferences)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback on the most recently created page and remembers its position
        pagerBinding?.let { binding ->
            try {
                // Acts only when a player exists and is playing. After it pauses, wasPlaying is
                // true, so the next tap resumes rather than restarts.
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    Log.e("jordanTesting", "pause")
                    (binding.playPauseButton as ImageView).setImageResource(R.drawable.play)
                    (binding.soundSeekBar as SeekBar).progress = mediaPlayer?.currentPosition ?: 0
                    mediaPlayer?.pause()
                    wasPlaying = true
                    savedProgress = (binding.soundSeekBar as SeekBar).progress
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * super writes the view and fragment state, and clear() then empties the bundle. After
     * recreation, nothing from the previous instance is restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * One page per URI in listOfFiles. Every page creation also creates a new player for that
     * page's file.
     */
    inner class AudioPagerAdapter : PagerAdapter() {

        /**
         * Reads the list size live, so the count follows the list assigned in onCreate.
         */
        override fun getCount(): Int = listOfFiles.size

        @SuppressLint("ClickableViewAccessibility")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each call inflates a fresh page; pages are never reused.
            val binding = RecentStatusItemBinding.inflateRecentItem(LayoutInflater.from(container.context), container, false)
            // Overwritten on every page creation; onPause works through this last binding.
            pagerBinding = binding
            try {
                (binding.audioStatusLayout as View).showView()
                // For an invalid position, no player is created and the page shows whatever player
                // is current.
                if (isValidIndex(position)) {
                    (binding.fileName as TextView).text = getDisplayName(listOfFiles[position])
                    // Each page created replaces the shared player, so onPause and onDestroy act
                    // on the one from the page created last. The previous player is released first.
                    mediaPlayer?.release()
                    // A null from create leaves the bar's max at 0 and shows the total time
                    // formatted from 0 ms.
                    mediaPlayer = MediaPlayer.create(applicationContext, listOfFiles[position])
                }

                (binding.soundSeekBar as SeekBar).max = mediaPlayer?.duration ?: 0
                (binding.totalTime as TextView).text = formatMillisToTime(mediaPlayer?.duration ?: 0)

                (binding.playPauseButton as ImageView).setOnClickListener(ClickHandler(this@StatusAudioViewActivity, binding, position, 0))
                (binding.soundSeekBar as SeekBar).setOnTouchListener(ConsumeTouchListener.instance)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The root is tagged with its position so the page can later be told apart from its
            // neighbours.
            binding.root.tag = position
            container.addView(binding.root)
            return binding.root
        }

        /**
         * The root of the page layout must be a ConstraintLayout, or this cast throws.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as ConstraintLayout)
        }

        /**
         * instantiateItem returns the root view itself as the key, so identity with the view is
         * the whole test.
         */
        override fun isViewFromObject(view: View, o: Any) = view == o as ConstraintLayout

    }

    /**
     * For content URIs, the name is read from the DISPLAY_NAME column of the first query row. A
     * query that throws, including getString on a missing column (index -1), returns null straight
     * away without the path fallback.
     */
    @SuppressLint("Range")
    fun getDisplayName(uri: Uri): String? {

        val displayName = try {

            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                // A null cursor or an empty result leaves displayName null, and the path fallback
                // below applies.
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        cursor.getString(columnIndex)
                    } else null
                }
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        try {
            // Without a content display name, the name falls back to the URI path after its last
            // slash, so "/storage/a.opus" gives "a.opus" and a path with no slash is used whole.
            return displayName ?: uri.path?.let { path ->
                val index = path.lastIndexOf('/')
                if (index == -1) path else path.substring(index + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    companion object {
        /**
         * Page index used when the pager is not available.
         */
        const val DEFAULT_INDEX = 0
        /**
         * Subfolder of the app's external files directory that holds copies for share and repost.
         */
        private const val AUDIO_FILE = "AudioFile/"

        /**
         * The play button of an audio page (ClickHandler type 0). A playing track pauses; a paused
         * one resumes on the same player; otherwise the page's file starts from the beginning on a
         * new player. While it plays, a background loop moves the page's bar.
         */
        @JvmStatic
        fun onPlayPauseClick(activity: StatusAudioViewActivity, page: RecentStatusItemBinding, position: Int) {
            try {
                val playButton = page.playPauseButton as ImageView
                val seekBar = page.soundSeekBar as SeekBar
                val player = activity.mediaPlayer
                // Pausing records the position on the bar and sets wasPlaying before returning, so
                // no thread is started for a pause.
                if (player != null && player.isPlaying) {
                    playButton.setImageResource(R.drawable.play)
                    seekBar.progress = player.currentPosition
                    player.pause()
                    activity.wasPlaying = true
                    return
                }
                // Resume keeps the current player and its position. This applies only when a
                // player exists and the last action paused it.
                if (player != null && activity.wasPlaying) {
                    player.start()
                } else {
                    if (!activity.isValidIndex(position)) {
                        activity.showActivityToast(activity.getString(R.string.some_error_occurred_please_try_again))
                        return
                    }
                    // The old player is stopped and released before it is replaced, so two players
                    // never hold the file at once.
                    player?.stop()
                    player?.release()
                    // MediaPlayer.create gives null for a file it cannot open; nothing plays then.
                    val newPlayer = MediaPlayer.create(activity.applicationContext, activity.listOfFiles[position])
                    activity.mediaPlayer = newPlayer
                    if (newPlayer == null) return
                    // The bar's range is the track duration in milliseconds, matching the
                    // currentPosition values written to it.
                    seekBar.max = newPlayer.duration
                    (page.totalTime as TextView).text = formatMillisToTime(newPlayer.duration)
                    newPlayer.start()
                }
                // Cleared for both resume and fresh start; only a pause sets it again.
                activity.wasPlaying = false
                playButton.setImageResource(R.drawable.pause)
                // A new thread is started on every start or resume.
                Thread(ActivityActionRunnable(activity, page, 2)).start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Checks for "<name before first dot>.mp3" in Downloads/Status Saver. For example,
         * "voice.opus" leads to a check for "voice.mp3". An invalid index, or any exception, gives
         * false.
         */
        @JvmStatic
        fun isSavedAudio(activity: StatusAudioViewActivity, currentPos: Int): Boolean {
            return try {
                if (activity.isValidIndex(currentPos)) {
                    val baseFolder = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/Status Saver/"
                    val fileName = activity.getDisplayName(activity.listOfFiles[currentPos]).toString()
                        .let { if (it.contains(".")) it.substring(0, it.indexOf('.')) else it }

                    val destFile = File("$baseFolder$fileName.mp3")
                    destFile.exists()
                } else false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Runs on the background side of share and repost. It copies the current page's file into
         * the AudioFile folder and returns the copy, or null when the folder, index, stream or
         * name is unavailable. A later copy with the same name overwrites the earlier one.
         */
        fun StatusAudioViewActivity.copyAudioToCache(): File? {
            return try {
                val cacheDirPath = try {
                    val cacheDir = File(getExternalFilesDir(null).toString() + File.separator + AUDIO_FILE)
                    if (!cacheDir.exists()) cacheDir.mkdirs()
                    cacheDir.absolutePath
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }

                var resultFile: File? = null
                if (cacheDirPath != null) {
                    val destDir = File(cacheDirPath)
                    if (!destDir.exists()) destDir.mkdirs()

                    // The page index is taken when the copy runs, not when the button was pressed.
                    val currentPos = binding.viewPager?.currentItem ?: DEFAULT_INDEX

                    if (isValidIndex(currentPos)) {
                        // Both streams are closed by use, even when copyTo throws. A null stream
                        // from openInputStream skips the copy and leaves the result null.
                        contentResolver.openInputStream(listOfFiles[currentPos])?.use { inputstream ->
                            getDisplayName(listOfFiles[currentPos])?.let { titleName ->
                                // The copy keeps the name without ".opus" and gets an ".mp3" extension
                                val fileName = titleName.replace(".opus", "") + ".mp3"
                                val newFile = getAudioFile(fileName)
                                newFile!!.outputStream().use { fos -> inputstream.copyTo(fos) }
                                resultFile = newFile
                            }
                        }
                    }
                }
                return resultFile
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Returns only a File path inside Downloads/Status Saver and does not create the file
         * itself. The result is null when the folder neither exists nor can be created.
         */
        fun getDownloadFile(activity: StatusAudioViewActivity, uri: Uri, fileName: String): File? {
            try {
                val saverDir = if (Build.VERSION.SDK_INT >= 30) {
                    File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/Status Saver/")
                } else {
                    File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/Status Saver/")
                }
                if (saverDir.exists() || saverDir.mkdirs()) {
                    val include = File(saverDir.path + File.separator + fileName)
                    return include
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    }

    /**
     * Resolves fileName inside the same AudioFile folder that copyAudioToCache uses, creating the
     * folder if needed. The result is null when the folder cannot be made.
     */
    fun getAudioFile(fileName: String): File? {
        try {
            val cacheDir = File(getExternalFilesDir(null).toString() + File.separator + AUDIO_FILE)
            if (!cacheDir.exists() && !cacheDir.mkdirs()) return null
            return File(cacheDir.path + File.separator + fileName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * With three files, indices 0, 1 and 2 pass, while -1 and 3 fail; an empty list rejects every
     * index.
     */
    fun isValidIndex(index: Int): Boolean = index in listOfFiles.indices
}
