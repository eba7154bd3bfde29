/*
 * Toggles playback of one audio status in a pager item. A tap while the activity's MediaPlayer is
 * playing pauses it and resets this item's controls. Any other tap releases the old player and
 * builds a new one for the file at this item's position. The player is stored on
 * OlderPagerViewActivity, so every item's listener reads and replaces that same instance. Starting
 * one item therefore stops whatever was playing before. After playback starts, a background thread
 * running ActivityActionRunnable is launched with the same binding.
 */
package app.older.listeners;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.binding.RecentStatusItemBinding;
import app.ui.listeners.ActivityActionRunnable;

import com.google.android.material.textview.MaterialTextView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderPagerViewActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class AudioPlayClickListener implements View.OnClickListener {
    /**
     * Owns the shared MediaPlayer and the file list; position indexes that list only after
     * isValidPosition accepts it.
     */
    public final OlderPagerViewActivity activity;
    public final RecentStatusItemBinding binding;
    public final int position;

    public AudioPlayClickListener(OlderPagerViewActivity activity, int position, RecentStatusItemBinding recentStatusItemBinding) {
        this.activity = activity;
        this.position = position;
        this.binding = recentStatusItemBinding;
    }

    @Override
    public final void onClick(View view) {
        OlderPagerViewActivity activity = this.activity;
        int position = this.position;
        RecentStatusItemBinding recentStatusItemBinding = this.binding;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(recentStatusItemBinding, "$this_apply");
        // An out-of-range position shows the error toast and leaves the player untouched.
        if (activity.isValidPosition(position)) {
            try {
                if (activity.getMediaPlayer() != null) {
                    MediaPlayer mediaPlayer = activity.getMediaPlayer();
                    boolean isPlaying = false;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        isPlaying = true;
                    }
                    // a second tap while playing pauses and resets the player
                    if (isPlaying) {
                        ((AppCompatImageView) recentStatusItemBinding.playPauseButton).setImageResource(R.drawable.play);
                        ((AppCompatSeekBar) recentStatusItemBinding.soundSeekBar).setProgress(0);
                        MediaPlayer mediaPlayer2 = activity.getMediaPlayer();
                        if (mediaPlayer2 != null) {
                            mediaPlayer2.pause();
                        }
                        return;
                    }
                }
                // Tap trace: the first tap creates and starts a player, and the second pauses it
                // and sets the bar to 0. A third tap finds it not playing, lands here, and plays
                // the file again from the start instead of resuming.
                try {
                    MediaPlayer mediaPlayer3 = activity.getMediaPlayer();
                    if (mediaPlayer3 != null) {
                        mediaPlayer3.stop();
                    }
                    MediaPlayer mediaPlayer4 = activity.getMediaPlayer();
                    if (mediaPlayer4 != null) {
                        mediaPlayer4.release();
                    }
                    // The old player is stopped and released before being replaced.
                    // MediaPlayer.create returns null when the file cannot be opened; the icon
                    // still switches to pause, but the duration, label, start and thread steps
                    // below are skipped.
                    activity.setMediaPlayer(MediaPlayer.create(activity.getApplicationContext(), Uri.parse(activity.getListOfFiles().get(position).toString())));
                    ((AppCompatImageView) recentStatusItemBinding.playPauseButton).setImageResource(R.drawable.pause);
                    AppCompatSeekBar seekBar = (AppCompatSeekBar) recentStatusItemBinding.soundSeekBar;
                    MediaPlayer mediaPlayer5 = activity.getMediaPlayer();
                    if (mediaPlayer5 != null) {
                        // The seek bar range is the duration in milliseconds, the same value
                        // formatted for the total-time label.
                        seekBar.setMax(mediaPlayer5.getDuration());
                        MediaPlayer mediaPlayer6 = activity.getMediaPlayer();
                        ((MaterialTextView) recentStatusItemBinding.totalTime).setText(ExtensionKt.formatMillisToTime(mediaPlayer6 != null ? mediaPlayer6.getDuration() : 0));
                        MediaPlayer mediaPlayer7 = activity.getMediaPlayer();
                        if (mediaPlayer7 != null) {
                            mediaPlayer7.start();
                        }
                        // Runs off the UI thread with the activity, this binding and the value 10.
                        new Thread(new ActivityActionRunnable(activity, recentStatusItemBinding, 10)).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                // Both catches print and swallow failures, so the controls keep whatever state was
                // set before the exception.
                e2.printStackTrace();
            }
        } else {
            String string = activity.getString(R.string.some_error_occurred_please_try_again);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.some_\u2026ccurred_please_try_again)");
            ExtensionKt.showActivityToast(activity, string);
        }
    }
}
