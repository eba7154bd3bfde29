/*
 * Toggles audio playback for one gallery row, using player state shared on the activity. When
 * nothing is playing and the activity is not in the paused state, the old player is stopped and
 * released, and a new one is created for the item at position and started. A progress thread is
 * then launched. When paused with a player, playback resumes from the seek bar's progress. When
 * playing, it pauses and records the position. isPaused, pausedPosition, mediaPlayer and
 * currentBinding live on the activity, so every row's listener sees the same player. Any Throwable
 * is printed and swallowed.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.textview.MaterialTextView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryAudioViewActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import app.binding.RecentStatusItemBinding;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final GalleryAudioViewActivity activity;
    public final RecentStatusItemBinding binding;
    /**
     * The UI updates go to itemBinding, while binding is only recorded as the activity's current
     * row.
     */
    public final RecentStatusItemBinding itemBinding;
    public final int position;

    @Override
    public final void onClick(View view) {
        GalleryAudioViewActivity galleryAudioViewActivity = this.activity;
        RecentStatusItemBinding recentStatusItemBinding = this.binding;
        RecentStatusItemBinding it = this.itemBinding;
        int i = this.position;
        // Set before any playback step, so the activity's current row changes even if creating the
        // player fails.
        galleryAudioViewActivity.currentBinding = recentStatusItemBinding;
        try {
            MediaPlayer mediaPlayer = galleryAudioViewActivity.getMediaPlayer();
            // This is true when there is no player or the player is not playing; only a playing
            // player reaches the pause branch.
            if (mediaPlayer == null || (mediaPlayer != null && !mediaPlayer.isPlaying())) {
                // Resuming needs both the paused flag and a player. For example, isPaused true
                // with a null player falls back to a fresh start.
                if (!galleryAudioViewActivity.isPaused || galleryAudioViewActivity.getMediaPlayer() == null) {
                    Log.d("samTesting", "start");
                    MediaPlayer oldPlayer = galleryAudioViewActivity.getMediaPlayer();
                    if (oldPlayer != null) {
                        // The old player is stopped and then released, so its resources are freed
                        // before a new instance replaces it.
                        oldPlayer.stop();
                    }
                    MediaPlayer playerToRelease = galleryAudioViewActivity.getMediaPlayer();
                    if (playerToRelease != null) {
                        playerToRelease.release();
                    }
                    // Only a valid index creates a new player and updates the row.
                    if (galleryAudioViewActivity.isValidIndex(i)) {
                        // MediaPlayer.create returns null when the source cannot be prepared,
                        // which the null check below handles.
                        galleryAudioViewActivity.setMediaPlayer(MediaPlayer.create(galleryAudioViewActivity.getApplicationContext(),
                                Uri.parse(galleryAudioViewActivity.mediaItems.get(i).getFile().toString())));
                        AppCompatImageView playPauseButton = (AppCompatImageView) it.playPauseButton;
                        // The pause icon is set before the null check, so it shows even when
                        // creation returned null.
                        playPauseButton.setImageResource(R.drawable.pause);
                        SeekBar seekBar = (AppCompatSeekBar) it.soundSeekBar;
                        MediaPlayer newPlayer = galleryAudioViewActivity.getMediaPlayer();
                        if (newPlayer != null) {
                            // The seek bar uses milliseconds. For example, a 90-second clip gives
                            // a maximum of 90000, so progress maps directly to seekTo positions.
                            seekBar.setMax(newPlayer.getDuration());
                            TextView durationText = (MaterialTextView) it.totalTime;
                            MediaPlayer durationPlayer = galleryAudioViewActivity.getMediaPlayer();
                            durationText.setText(ExtensionKt.formatMillisToTime(durationPlayer != null ? durationPlayer.getDuration() : 0));
                            MediaPlayer startPlayer = galleryAudioViewActivity.getMediaPlayer();
                            if (startPlayer != null) {
                                startPlayer.start();
                            }
                            // The thread starts only after playback begins and receives this row's
                            // binding; the runnable is selected with a different code than the
                            // resume branch.
                            new Thread(new ActivityActionRunnable(galleryAudioViewActivity, it, 9)).start();
                        }
                    }
                } else {
                    // The resume point is read from the seek bar, so dragging it while paused
                    // moves playback. For example, progress 45000 resumes at 45 s.
                    galleryAudioViewActivity.pausedPosition = ((AppCompatSeekBar) it.soundSeekBar).getProgress();
                    MediaPlayer seekPlayer = galleryAudioViewActivity.getMediaPlayer();
                    if (seekPlayer != null) {
                        seekPlayer.seekTo(galleryAudioViewActivity.pausedPosition);
                    }
                    MediaPlayer resumePlayer = galleryAudioViewActivity.getMediaPlayer();
                    if (resumePlayer != null) {
                        resumePlayer.start();
                    }
                    AppCompatImageView appCompatImageView = (AppCompatImageView) it.playPauseButton;
                    appCompatImageView.setImageResource(R.drawable.pause);
                    // Cleared only after playback restarts, so the next click is treated as a
                    // pause.
                    galleryAudioViewActivity.isPaused = false;
                    new Thread(new ActivityActionRunnable(galleryAudioViewActivity, it, 5)).start();
                }
            } else {
                // Pause branch: the icon flips to play and the seek bar is synced to the player's
                // position before pausing.
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) it.playPauseButton;
                appCompatImageView2.setImageResource(R.drawable.play);
                AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) it.soundSeekBar;
                MediaPlayer positionPlayer = galleryAudioViewActivity.getMediaPlayer();
                appCompatSeekBar.setProgress(positionPlayer != null ? positionPlayer.getCurrentPosition() : 0);
                MediaPlayer pausePlayer = galleryAudioViewActivity.getMediaPlayer();
                if (pausePlayer != null) {
                    pausePlayer.pause();
                }
                galleryAudioViewActivity.isPaused = true;
                // Read back from the seek bar just set, so it equals the player's position at the
                // moment of pausing.
                galleryAudioViewActivity.pausedPosition = ((AppCompatSeekBar) it.soundSeekBar).getProgress();
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    public PlayPauseClickListener(GalleryAudioViewActivity galleryAudioViewActivity, RecentStatusItemBinding recentStatusItemBinding, RecentStatusItemBinding recentStatusItemBinding2, int i) {
        this.activity = galleryAudioViewActivity;
        this.binding = recentStatusItemBinding;
        this.itemBinding = recentStatusItemBinding2;
        this.position = i;
    }
}
