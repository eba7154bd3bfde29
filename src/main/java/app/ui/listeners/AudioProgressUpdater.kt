package app.ui.listeners

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import app.binding.RecentStatusItemBinding
import com.google.android.material.textview.MaterialTextView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.StatusAudioViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.formatMillisToTime
import kotlin.jvm.internal.Ref

/**
 * Posted to the UI thread once per tick; the shared IntRef carries the latest position read by the
 * background loop. The end check compares whole seconds, so 59400 ms against a 59999 ms duration
 * both give 59 and count as finished.
 */
class AudioProgressUpdater(private val viewBinding:RecentStatusItemBinding, private val currentPosition: Ref.IntRef, private val activity: BaseActivity, private val duration: Int) : Runnable {
    override fun run() {
        (viewBinding.soundSeekBar as AppCompatSeekBar).progress = currentPosition.element
        (viewBinding.remainingTime as MaterialTextView).text = (formatMillisToTime(activity.mediaPlayer?.currentPosition?:0))
        // Playback reached the end: reset the player and the controls
        if (currentPosition.element/1000 ==duration/1000){
            (viewBinding.remainingTime as MaterialTextView).text = "00:00"
            (viewBinding.soundSeekBar as AppCompatSeekBar).progress = 0
            (viewBinding.playPauseButton as AppCompatImageView).setImageResource(R.drawable.play)
            // Seek before pausing so the next play starts from the beginning; the audio viewer's
            // wasPlaying is set true even though the player ends up paused.
            activity.mediaPlayer?.seekTo(0)
            (activity as? StatusAudioViewActivity)?.wasPlaying = true
            activity.mediaPlayer?.pause()
        }
    }
}
