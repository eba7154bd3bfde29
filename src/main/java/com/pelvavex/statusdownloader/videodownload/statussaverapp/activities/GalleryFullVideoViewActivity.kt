/*
 * Plays a video full-screen with ExoPlayer from the "videoUri" intent extra, and offers one button
 * that either copies the video into a "Status Saver" folder under the public Downloads directory
 * or, once a same-named copy exists there, shares it. videoPath, which falls back to videoUri,
 * supplies the file name, the copy source and the shared file. The activity is its own
 * Player.Listener, but only onPlayerStateChanged acts, showing the progress bar while buffering.
 * The copy is handed to executeAsyncTask as three lambdas: one shows a progress dialog, one copies
 * the bytes, one updates the icon, dismisses the dialog and may show an ad. onPause stops playback
 * and onDestroy releases the player.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.billing.ViewUtils
import app.binding.FullVideoBinding
import app.support.NoOpPlayerListener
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
import com.google.android.exoplayer2.util.Util
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.showDownloadAd
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ZoomableExoPlayerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getMimeType
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class GalleryFullVideoViewActivity : BaseActivity(), Player.Listener {

    /**
     * Inflated in onCreate; initPlayer and onPlayerStateChanged reach the views through it.
     */
    private var binding: FullVideoBinding? = null

    companion object {
        const val NO_FLAG = 0
    }

    private var videoPath: String? = null
    private var videoUri: String? = null

    var player: ExoPlayer? = null
    var playerView: ZoomableExoPlayerView? = null
    private var videoSurface: TextureView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            binding = FullVideoBinding.inflate(layoutInflater)
            setContentView(binding?.root)

            videoUri = intent.getStringExtra("videoUri")
            videoPath = intent.getStringExtra("videoPath") ?: videoUri

            binding?.apply {

                textView.isSelected = true

                backBtn.setOnClickHandler {
                    finish()
                }

                // The player starts before the folder work, so playback runs even if that work
                // fails below.
                initPlayer()

                val baseDir: String
                val outPutDir: File

                try {
                    // The return in the catch exits onCreate itself, because apply is inline, so
                    // neither the button handler nor the back handler gets registered.
                    baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"

                    outPutDir = File(baseDir)

                    if (!outPutDir.exists())
                        outPutDir.mkdirs()

                } catch (e: Throwable) {
                    e.printStackTrace()
                    return
                }

                val outputPath: String = outPutDir.absolutePath

                val fileName=videoPath?.let { File(it).name }

                // The expected location of the copy, named after videoPath; its existence decides
                // between sharing and copying.
                val file = File(outputPath + "/${fileName}")
                // A copy saved earlier shows the share icon from the start.
                if (file.exists()) {
                    ivDownloadShare.setBackgroundResource(R.drawable.circle_xml)
                    ivDownloadShare.setImageResource(R.drawable.ic_share_video)
                    ivDownloadShare.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }

                ivDownloadShare.setOnClickHandler {
                    // Existence is checked again at click time, so the click after a successful
                    // copy shares instead of copying.
                    if (file.exists()) {
                        try {
                            // The shared file is the source at videoPath, not the copy in
                            // Downloads; the authority must match a FileProvider declared with
                            // that name in the manifest.
                            val uri = videoPath?.let {
                                FileProvider.getUriForFile(this@GalleryFullVideoViewActivity, applicationContext.packageName + ".provider", File(it))
                            }

                            val intent = Intent(Intent.ACTION_SEND).apply {
                                type = uri?.let { getMimeType(it,this@GalleryFullVideoViewActivity) }
                                putExtra(Intent.EXTRA_STREAM, uri)
                                // The read grant lets the receiving app open the content URI.
                                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            }
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        lifecycleScope.executeAsyncTask({
                            showProgressDialog(this@GalleryFullVideoViewActivity)
                        },{

                            // The background step resolves the folder again;
                            // return@executeAsyncTask ends only this lambda, and the UI lambda
                            // then runs with the file still missing.
                            val baseDir: String?
                            val outPutDir: File

                            try {
                                baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"

                                outPutDir = File(baseDir)

                                if (!outPutDir.exists())
                                    outPutDir.mkdirs()

                            } catch (e: Throwable) {
                                e.printStackTrace()
                                return@executeAsyncTask
                            }

                            val outputPath: String = outPutDir.absolutePath

                            val targetDir = File(outputPath)
                            if (!targetDir.exists())
                                targetDir.mkdirs()

                            // The file is copied in 8192-byte chunks until read returns -1; on any
                            // error the partial destFile is deleted so the exists check does not
                            // take it for a finished copy.
                            videoPath?.let { path ->
                                val sourceFile = File(path)
                                val destFile = File(targetDir, sourceFile.name)

                                try {
                                    val input: InputStream = BufferedInputStream(FileInputStream(sourceFile))
                                    val output: OutputStream = BufferedOutputStream(FileOutputStream(destFile))

                                    val buffer = ByteArray(8192)
                                    var length: Int
                                    while (input.read(buffer)
                                            .also { length = it } != -1
                                    ) output.write(buffer, 0, length)

                                    input.close()
                                    output.close()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    destFile.delete()
                                }
                            }

                        },{
                            try {
                                // This step runs even when the copy failed or was skipped, so the
                                // icon changes to share only when the copied file exists.
                                if (file.exists()) {
                                    ivDownloadShare.setBackgroundResource(R.drawable.circle_xml)
                                    ivDownloadShare.setImageResource(R.drawable.ic_share_video)
                                    ivDownloadShare.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                }
                                dismissProgressDialog()
                                // An ad is shown only when ViewUtils.isEveryFourthCall() returns
                                // true.
                                if (ViewUtils.isEveryFourthCall()) {
                                    showDownloadAd(getSharedPreferences())
                                    Log.d("DownloadApp", " click1 ad FullVideoView Activity")
                                }

                            }catch (ex:Exception){
                                ex.printStackTrace()
                            }
                        })
                    }
                }
            }

            backPressActivity {
               finish()
            }

        }catch (ex:Exception){
            ex.printStackTrace()
        }


    }

    /**
     * Builds the player, binds it to the zoomable view, creates a progressive media source from
     * videoUri and starts playback; an exception is printed and leaves the screen without
     * playback.
     */
    private fun initPlayer() {
         binding?.apply {
             try {
                 player = ExoPlayer.Builder(this@GalleryFullVideoViewActivity).build()
                 player?.setVideoTextureView(videoSurface)
                 this@GalleryFullVideoViewActivity.playerView = binding?.playerView
                 playerView?.player = player
                 playerView?.setKeepScreenOn(true)

                 player?.addListener(NoOpPlayerListener())

                 // The cast throws if the view's surface is not a TextureView, which the catch
                 // below absorbs.
                 videoSurface=playerView?.videoSurfaceView as TextureView

                 // DefaultDataSourceFactory picks the data source by URI scheme, so file, content
                 // and network URIs can all be played.
                 val dataSourceFactory = DefaultDataSourceFactory(this@GalleryFullVideoViewActivity, Util.getUserAgent(this@GalleryFullVideoViewActivity, "StatusSaver"), DefaultBandwidthMeter.Builder(this@GalleryFullVideoViewActivity).build())


                 val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                         .setContinueLoadingCheckIntervalBytes(1048576)
                         .createMediaSource(MediaItem.fromUri(Uri.parse(videoUri)))

                 player?.setMediaSource(mediaSource) // Prepare the player with the source.
                 player?.prepare()
                 // Registering the activity is what delivers buffering and ready states to
                 // onPlayerStateChanged.
                 player?.addListener(this@GalleryFullVideoViewActivity)
                 player?.setMediaSource(mediaSource)
                 player?.prepare()

                 playerView?.requestFocus()
                 // Playback begins by itself as soon as the player reaches the ready state.
                 player?.playWhenReady = true

                 videoSurface?.isEnabled = true
             }catch (ex:Exception){
                 ex.printStackTrace()
             }

         }

    }


    /**
     * This and the other empty overrides leave those player events unhandled.
     */
    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onPlayerError(error: PlaybackException) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    /**
     * Keep-screen-on is cleared before the player is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            playerView?.setKeepScreenOn(false)
            player?.release()
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Pausing clears playWhenReady, which onCreate sets, and lets the screen turn off while the
     * activity is hidden.
     */
    override fun onPause() {
        super.onPause()
        try {
            player?.playWhenReady = false
            playerView?.setKeepScreenOn(false)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    /**
     * The progress bar is visible while buffering and hidden once ready; the idle and ended states
     * leave it as it is.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        try {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    binding?.progressBar?.visibility = View.VISIBLE
                }
                Player.STATE_READY -> {
                    binding?.progressBar?.visibility = View.GONE
                }
                else -> {}
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }
}
