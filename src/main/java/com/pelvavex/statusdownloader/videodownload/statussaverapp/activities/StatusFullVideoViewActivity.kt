/*
 * Plays a video whose URI string arrives in the "videoUri" intent extra with ExoPlayer, and lets
 * the user copy that video into the public Downloads "Status Saver" folder or share the saved
 * copy. onCreate inflates the binding, reads the extra, builds the player through setupPlayer,
 * then checks whether a file with the derived name already exists so the button can switch to its
 * share look. The existence check, the copy target and the shared file all take their name from
 * getFileName, so they resolve to one path. Playback callbacks toggle the progress bar, onPause
 * halts playback and onDestroy releases the player.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.billing.ViewUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.showDownloadAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ZoomableExoPlayerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getMimeType
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import app.binding.FullVideoBinding
import java.io.File
import java.io.FileOutputStream
import app.support.NoOpPlayerListener

/**
 * Registered as a Player.Listener in setupPlayer; of the listener overrides, only
 * onPlayerStateChanged does any work and the rest are empty.
 */
class StatusFullVideoViewActivity : BaseActivity(), Player.Listener {

    /**
     * Raw string from the intent, null when the extra is absent; each use parses it again with
     * Uri.parse.
     */
    private var videoUri: String? = null
    private var binding: FullVideoBinding? = null
    private var playerView: ZoomableExoPlayerView? = null
    private var player: ExoPlayer? = null
    private var textureView: TextureView?=null

   /**
    * Creates the folder when missing and appends the name from getFileName, so a content URI whose
    * display name is clip.mp4 gives <Downloads>/Status Saver/clip.mp4.
    */
   private fun getSavePathFor(url: String): String {
        var folder: String? = null
        try {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver")
            if (!file.exists()) {
                file.mkdirs()
            }
            folder = file.absolutePath
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return folder + File.separator + getFileName(Uri.parse(url))
    }

   /**
    * Returns null when the folder neither exists nor can be created, or when building the path
    * throws.
    */
   private fun getSaveFile(uri: Uri): File? {
        try {
            var parentDir: File
            if(Build.VERSION.SDK_INT >= 30){
                parentDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +"/Status Saver/")
            }
            else{
                parentDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +"/Status Saver/")
            }
            // exists() is checked first because mkdirs() returns false for a folder that is
            // already there.
            if (parentDir.exists() || parentDir.mkdirs()) {
                return File(parentDir.path +File.separator+ getFileName(uri))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {

            binding = FullVideoBinding.inflate(layoutInflater)
            setContentView(binding?.root)

        // setupPlayer below reads this field, so it must be set before setupPlayer runs.
        videoUri = intent.getStringExtra("videoUri")
        binding?.apply {
            textView.isSelected = true
            binding?.backBtn?.setOnClickHandler { finish() }
            setupPlayer()
            // Same path that getSavePathFor builds, so an earlier save makes the button show the
            // share icon straight away.
            val targetDirector =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/Status Saver/" + getFileName(
                    Uri.parse(videoUri));
            val file = File(targetDirector);
            if (file.exists()) {
                ivDownloadShare.setBackgroundResource(R.drawable.circle_xml)
                ivDownloadShare.setImageResource(R.drawable.ic_share_video)
                ivDownloadShare.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            // Chooses save or share by checking for the file at click time, so after a successful
            // save the next click shares.
            ivDownloadShare.setOnClickHandler {
                try {
                    videoUri?.let { uri ->
                        val savePath = getSavePathFor(uri)
                        val saveFile = File(savePath)
                        if (!saveFile.exists()) {
                            // Run background task
                            var saved = false
                            lifecycleScope.executeAsyncTask(onPreExecute = {
                                showProgressDialog(this@StatusFullVideoViewActivity)
                            }, doInBackground = {
                                try {
                                    var path: String? = null
                                    try {
                                        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver")
                                        if (!file.exists()) {
                                            file.mkdirs()
                                        }
                                        path = file.absolutePath
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                    // path is null only if locating or creating the folder threw;
                                    // then nothing is copied and saved stays false.
                                    if (path != null) {
                                        val saveFolder = File(path)
                                        if (!saveFolder.exists()) {
                                            saveFolder.mkdirs()
                                        }
                                        // Copy the video into the save folder
                                        try {
                                            val inputStream = contentResolver.openInputStream(Uri.parse(videoUri))
                                            if (inputStream != null) {
                                                val uri =  Uri.parse(videoUri)
                                                // getSaveFile yields the same name as saveFile, so
                                                // the copy lands where the existence check looks.
                                                val targetFile = getSaveFile(uri )
                                                val outputStream = FileOutputStream(targetFile)
                                                val buffer = ByteArray(1024)
                                                var bytesRead: Int
                                                // read() returns -1 at end of stream, which ends the
                                                // loop; a 2500-byte video is copied in reads of
                                                // 1024, 1024 and 452 bytes.
                                                while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                                    outputStream.write(buffer, 0, bytesRead)
                                                }
                                                outputStream.close()
                                                // Close the file input stream
                                                inputStream.close()
                                                saved = true
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            // Removes a partly written copy so the next click
                                            // saves again instead of sharing a truncated file.
                                            saveFile.delete()
                                        }
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }, onPostExecute = {
                                if (saved) {
                                    ivDownloadShare.setBackgroundResource(R.drawable.circle_xml)
                                    ivDownloadShare.setImageResource(R.drawable.ic_share_video)
                                    ivDownloadShare.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                }
                                dismissProgressDialog()
                                if(ViewUtils.isEveryFourthCall()){
                                    this@StatusFullVideoViewActivity.showDownloadAd(sharedPreferences)
                                }
                            })
                        } else {
                            // File exists, share the saved file
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            // MIME type is taken from the source URI, not from the saved file.
                            shareIntent.type = getMimeType(Uri.parse(videoUri), this@StatusFullVideoViewActivity)
                            val fileUri: Uri? = try {
                                // getUriForFile throws when the authority has no matching
                                // FileProvider or the file is outside its paths; then fileUri is
                                // null and the chooser still opens.
                                FileProvider.getUriForFile(this@StatusFullVideoViewActivity, "com.pelvavex.statusdownloader.videodownload.statussaverapp.provider", saveFile)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                null
                            }
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                            // Lets the receiving app read the content URI without storage
                            // permission of its own.
                            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            startActivity(Intent.createChooser(shareIntent, "Share File"))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    // Back handling finishes the activity, the same as backBtn.
    backPressActivity {
            finish()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    }

    /**
     * Stop comes before release; after release the player cannot be prepared again.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            playerView?.keepScreenOn = false
            player?.stop()
            player?.release()
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds the player, attaches it to the zoomable view, creates a progressive source for
     * videoUri, prepares it and starts playback once ready.
     */
    private fun setupPlayer() {
        binding?.let { binding ->
            try {
                player = ExoPlayer.Builder(this).build()
                player?.setVideoTextureView(textureView)
                playerView = binding.playerView
                playerView?.player = player
                playerView?.keepScreenOn = true
                val playerListener = NoOpPlayerListener()
                player?.addListener(playerListener)
                // ExoPlayer 2.19 has no audio or video renderer debug listeners any more, so the
                // two empty ones are not registered.
                textureView = playerView?.videoSurfaceView as TextureView
                // The user agent and bandwidth meter are passed to every data source this factory
                // creates; DefaultDataSourceFactory reads file, content and HTTP URIs.
                val sourceFactory = DefaultDataSourceFactory(
                    this,
                    Util.getUserAgent(this, "StatusSaver"),
                    DefaultBandwidthMeter.Builder(this).build()
                )

                val videoUri1 = Uri.parse(videoUri)

                val URI: Uri = videoUri1
                // 1048576 is 1024 × 1024, so the loader checks whether to keep loading after every
                // 1 MiB read.
                val mediaSource = ProgressiveMediaSource.Factory(sourceFactory, DefaultExtractorsFactory())
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    .setContinueLoadingCheckIntervalBytes(1048576)
                    .createMediaSource(MediaItem.fromUri(URI))
                player?.setMediaSource(mediaSource)
                player?.prepare()
                // Registers this activity as a listener, so onPlayerStateChanged receives playback
                // state changes that drive the progress bar.
                player?.addListener(this)
                player?.setMediaSource(mediaSource)
                player?.prepare()
                playerView?.requestFocus()
                // Playback begins as soon as the player reaches the ready state; onPause sets this
                // back to false.
                player?.playWhenReady = true
                textureView?.isEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Idle (1) and ended (4) fall outside the check, so they leave the progress bar as it was; a
     * video that ends keeps the bar hidden.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Progress bar is shown while buffering (2) and hidden once ready (3)
        if (playbackState == 2 || playbackState == 3) {
            try {
                binding?.progressBar?.visibility =
                    if (playbackState == 2) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onPlayerError(error: PlaybackException) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }
    /**
     * Keeps the player and its position but stops playing and lets the screen dim while the
     * activity is not in front.
     */
    override fun onPause() {
        super.onPause()
        try {
            player?.playWhenReady = false

            playerView?.keepScreenOn = false
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    @SuppressLint("Range")
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            try {
                // A null cursor ends the method with null; an exception also returns null, since
                // result is still null at that point.
                val cursor: Cursor = contentResolver.query(uri, null, null, null, null) ?: return null
                cursor.use {
                    // use() closes the cursor even when reading the column throws.
                    result = if (it.moveToFirst()) it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)) else null
                }
            } catch (e:Exception){
                e.printStackTrace()
                return result
            }
        }
        try {
            if (result == null) {
                // Falls back to the URI path when the query gave no name or the scheme is not
                // content.
                result = uri.path
            }
            // lastIndexOf gives -1 when there is no slash, and then the whole string is kept as
            // the name.
            val cut = result?.lastIndexOf('/')
            if (cut!= null && cut!= -1) {
                result = result?.substring(cut + 1)
            }
            if (result == "." || result == "..") {
                result = null
            }
        } catch (e:Exception){
            e.printStackTrace()
        }
        
        return result
    }


    companion object {
        const val DEFAULT_VALUE = 0;
    }

}
