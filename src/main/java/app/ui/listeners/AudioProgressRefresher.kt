/*
 * Copies the shared position into the seek bar and shows the player's own current time. When
 * position and duration agree to the whole second, it resets the controls, rewinds the player and
 * pauses it.
 */
package app.ui.listeners

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import app.binding.RecentStatusItemBinding
import com.google.android.material.textview.MaterialTextView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.StatusAudioViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.formatMillisToTime
import kotlin.jvm.internal.Ref

class AudioProgressRefresher(private val viewBinding:RecentStatusItemBinding, private val currentPosition: Ref.IntRef, private val activity: StatusAudioViewActivity, private val duration: Int) : Runnable {
    /**
     * Integer division compares whole seconds: duration 30500 and position 30200 both give 30 and
     * trigger the reset, while 29900 gives 29 and does not.
     */
    override fun run() {
        (viewBinding.soundSeekBar as AppCompatSeekBar).progress = currentPosition.element
        (viewBinding.remainingTime as MaterialTextView).text = (formatMillisToTime(activity.mediaPlayer?.currentPosition?:0))
        // Playback reached the end: reset the player and the controls
        if (currentPosition.element/1000 ==duration/1000){
            (viewBinding.remainingTime as MaterialTextView).text = "00:00"
            (viewBinding.soundSeekBar as AppCompatSeekBar).progress = 0
            (viewBinding.playPauseButton as AppCompatImageView).setImageResource(R.drawable.play)
            activity.mediaPlayer?.seekTo(0)
            // This is set true even though the player is paused on the next line.
            activity.wasPlaying = true
            activity.mediaPlayer?.pause()
        }
    }
}
