/*
 * Keeps an audio item's seek bar, remaining-time label and play button in step with the
 * MediaPlayer held by OlderPagerViewActivity. A progress change refreshes the time label, or, once
 * the player has stopped, releases it and resets the item. Releasing the thumb seeks a playing
 * player to the chosen position.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.binding.RecentStatusItemBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

public final class OlderSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final OlderPagerViewActivity activity;
    public final RecentStatusItemBinding binding;

    public OlderSeekBarListener(OlderPagerViewActivity olderPagerViewActivity, RecentStatusItemBinding recentStatusItemBinding) {
        this.activity = olderPagerViewActivity;
        this.binding = recentStatusItemBinding;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is treated as milliseconds, since seekTo uses it directly, and is rounded up to
        // whole seconds. A progress of 1 gives ceil(0.001) = 1 and runs the stop check. A progress
        // of 0 gives 0 and only refreshes the label.
        int ceil = (int) Math.ceil(((float) progress) / 1000.0f);
        if (ceil > 0 && this.activity.getMediaPlayer() != null) {
            OlderPagerViewActivity olderPagerViewActivity = this.activity;
            MediaPlayer mediaPlayer = olderPagerViewActivity.getMediaPlayer();
            boolean notPlaying = false;
            // A non-null player that is not playing counts as finished. It is released, and the
            // item returns to the play icon, a time formatted from 0 and zero progress.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                notPlaying = true;
            }
            if (notPlaying) {
                olderPagerViewActivity.releaseMediaPlayer();
                ((AppCompatImageView) this.binding.playPauseButton).setImageResource(R.drawable.play);
                RecentStatusItemBinding recentStatusItemBinding = this.binding;
                ((MaterialTextView) recentStatusItemBinding.remainingTime).setText(ExtensionKt.formatMillisToTime(0));
                ((AppCompatSeekBar) recentStatusItemBinding.soundSeekBar).setProgress(0);
                return;
            }
        }
        MaterialTextView materialTextView = (MaterialTextView) this.binding.remainingTime;
        MediaPlayer currentPlayer = this.activity.getMediaPlayer();
        // When no player exists, the label shows the time formatted from 0.
        materialTextView.setText(ExtensionKt.formatMillisToTime(currentPlayer != null ? currentPlayer.getCurrentPosition() : 0));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.activity.getMediaPlayer() != null) {
            OlderPagerViewActivity olderPagerViewActivity = this.activity;
            MediaPlayer mediaPlayer = olderPagerViewActivity.getMediaPlayer();
            // Seeking happens only while the player is playing. A drag on a paused player moves
            // the bar but leaves the playback position unchanged.
            if (mediaPlayer != null && mediaPlayer.isPlaying() && seekBar != null) {
                int progress = seekBar.getProgress();
                MediaPlayer currentPlayer = this.activity.getMediaPlayer();
                if (currentPlayer != null) {
                    currentPlayer.seekTo(progress);
                }
            }
        }
    }
}
