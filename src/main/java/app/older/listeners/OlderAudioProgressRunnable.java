package app.older.listeners;

import android.media.MediaPlayer;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.binding.RecentStatusItemBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderPagerViewActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

/**
 * The audio progress loop of the 7-day pager (started by AudioPlayClickListener on its own
 * thread): once a second it moves the seek bar and the time label to the player's position; at the
 * end the controls go back to the start and the player is paused at 0.
 */
public final class OlderAudioProgressRunnable implements Runnable {
    public final OlderPagerViewActivity activity;
    public final RecentStatusItemBinding binding;

    public OlderAudioProgressRunnable(OlderPagerViewActivity activity, RecentStatusItemBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void run() {
        int progress;
        int duration;
        try {
            MediaPlayer player = activity.getMediaPlayer();
            progress = player != null ? player.getCurrentPosition() : 0;
            duration = player != null ? player.getDuration() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        while (true) {
            try {
                MediaPlayer player = activity.getMediaPlayer();
                // Stops once playback pauses, the player is gone, or progress reaches duration.
                if (player == null || !player.isPlaying() || progress >= duration) break;
                Thread.sleep(1000);
                player = activity.getMediaPlayer();
                progress = player != null ? player.getCurrentPosition() : 0;
            } catch (Exception e) {
                // An interrupted sleep or a released player ends the loop.
                break;
            }
            final int position = progress;
            final int total = duration;
            activity.runOnUiThread(() -> {
                ((AppCompatSeekBar) binding.soundSeekBar).setProgress(position);
                ((MaterialTextView) binding.remainingTime).setText(ExtensionKt.formatMillisToTime(position));
                // Same whole-second end check as the other audio screens.
                if (position / 1000 == total / 1000) {
                    ((MaterialTextView) binding.remainingTime).setText(ExtensionKt.formatMillisToTime(0));
                    ((AppCompatSeekBar) binding.soundSeekBar).setProgress(0);
                    ((AppCompatImageView) binding.playPauseButton).setImageResource(R.drawable.play);
                    MediaPlayer player = activity.getMediaPlayer();
                    if (player != null) {
                        try {
                            player.seekTo(0);
                            player.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
