/*
 * Runs one of three jobs chosen by an integer code, against a target activity and payload that are
 * stored untyped and cast in run(), so a mismatched pair throws ClassCastException there. The
 * audio branch polls the activity's media player about once a second and posts
 * AudioProgressUpdater to the UI thread, and every posted updater shares one IntRef that holds the
 * newest position.
 */
package app.ui.listeners

import android.content.Intent
import app.binding.RecentStatusItemBinding
import androidx.core.content.ContextCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.CreateStickerPackActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerPack
import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities.StickerPackDetailsActivity
import kotlin.jvm.internal.Ref

class ActivityActionRunnable(target: BaseActivity, payload: Any, action: Int) : Runnable {

    /*
    0 -> start the intent from MainActivity
    1 -> open the sticker pack details from CreateStickerPackActivity
    else -> audio progress updates of an audio page (StatusAudioViewActivity, GalleryAudioViewActivity,
            OlderPagerViewActivity: the player is BaseActivity's)
     */
    private var actionType: Int = 0
    private var target: Any? = null
    private var payload: Any? = null

    init {
        actionType = action
        this.target = target
        this.payload = payload
    }

    override fun run() {
        when(actionType){
            // Throws if target is not a MainActivity or payload is not an Intent (the new-status
            // service, which goes to the foreground when it starts).
            0 -> ContextCompat.startForegroundService(target as MainActivity, payload as Intent)
            1 -> {
                val activity = (target as CreateStickerPackActivity)
                val stickerPack = (payload as StickerPack)
                // The pack is stored before prepareStickerPack, and the extra below reads
                // activity.stickerPack back afterwards, so whatever that call leaves in the
                // property is what the details screen gets.
                activity.stickerPack = stickerPack
                try {
                    activity.prepareStickerPack()
                    val intent = Intent(activity, StickerPackDetailsActivity::class.java)
                    intent.putExtra("sticker_pack", activity.stickerPack)
                    intent.putExtra("fromMain", activity.fromMain)
                    activity.startActivity(intent)
                    // Finishing after startActivity takes the creation screen off the back stack;
                    // if any step here throws, the trace is only printed and the screen stays
                    // open.
                    activity.finish()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            else -> {
                val activity = (target as BaseActivity)
                val binding = (payload as RecentStatusItemBinding)
                // Every posted updater gets this same IntRef, so an updater that runs late shows
                // the newest position rather than the one current when it was posted.
                var progress = Ref.IntRef()
                var duration = 0
                try{
                    progress.element = activity.mediaPlayer?.currentPosition?:0
                    duration = activity.mediaPlayer?.duration?:0
                }catch (e: Exception){
                    e.printStackTrace()
                    return
                }
                while (true) {
                    try {
                        // The loop ends when the player is gone, paused or at its end; with a
                        // duration of 30000 it stops once a polled position reaches 30000.
                        if (!(activity.mediaPlayer?.isPlaying == true && progress.element < duration)) break
                        val position = try {
                            // An interrupt during the sleep ends the loop without printing
                            // anything.
                            Thread.sleep(1000)
                            activity.mediaPlayer?.currentPosition?:0
                        }catch (e: Exception){
                            break
                        }
                        progress.element = position
                        activity.runOnUiThread(
                            AudioProgressUpdater(
                                binding,
                                progress,
                                activity,
                                duration
                            )
                        )
                    }catch (e: Exception){
                        e.printStackTrace()
                        break
                    }
                }
            }
        }
    }
}
