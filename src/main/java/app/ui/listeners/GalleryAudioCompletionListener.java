/*
 * Resets one audio row when its playback ends. The row's button goes back to the play icon, its
 * seek bar returns to zero, and whatever media player the activity currently holds is stopped.
 * Each listener is tied to the single row binding it was built with.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.binding.RecentStatusItemBinding;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryAudioViewActivity;

public final class GalleryAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecentStatusItemBinding binding;
    public final GalleryAudioViewActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mp) {
        RecentStatusItemBinding itemBinding = this.binding;
        GalleryAudioViewActivity it = this.activity;
        AppCompatImageView appCompatImageView = (AppCompatImageView) itemBinding.playPauseButton;
        appCompatImageView.setImageResource(R.drawable.play);
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) itemBinding.soundSeekBar;
        appCompatSeekBar.setProgress(0);
        // The player is taken from the activity, not from the callback argument. It is only
        // stopped, not released, so it stays assigned until the play/pause click releases it
        // before creating a new one.
        MediaPlayer mediaPlayer = it.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public GalleryAudioCompletionListener(RecentStatusItemBinding recentStatusItemBinding, GalleryAudioViewActivity galleryAudioViewActivity) {
        this.binding = recentStatusItemBinding;
        this.activity = galleryAudioViewActivity;
    }
}
