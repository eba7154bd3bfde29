/*
 * Keeps the audio status pager in step when the user moves to another page. On each selection it
 * sets the download icon from whether that audio is already saved, stops and releases any
 * MediaPlayer and clears it from the activity. It then puts the play button and seek bar of both
 * the previous and the new page back to their start state, and records the new position. Pages are
 * found by a view tag equal to their position. The player and view steps each catch their own
 * exceptions, so one failing does not skip the others.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewpager.widget.ViewPager;

import app.binding.ActivityAudioViewBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

public final class AudioPageChangeListener implements ViewPager.OnPageChangeListener {
   public final StatusAudioViewActivity activity;
   public final ActivityAudioViewBinding binding;

   @Override
   public void onPageSelected(int position) {
      try {
         // A tick shows for audio already saved and the download icon shows otherwise, so the icon
         // always matches the page now shown.
         if (StatusAudioViewActivity.isSavedAudio(this.activity, position)) {
            this.binding.ivDownload1.setImageResource(R.drawable.tick2);
         } else {
            this.binding.ivDownload1.setImageResource(R.drawable.download_aud);
         }

         // The player is stopped, then released, then cleared from the activity, so the next page
         // never reuses a released player; each call re-reads it from the activity.
         MediaPlayer mediaPlayer = this.activity.getMediaPlayer();
         View view = null;
         if (mediaPlayer != null) {
            try {
               MediaPlayer stopPlayer = this.activity.getMediaPlayer();
               if (stopPlayer != null) {
                  stopPlayer.stop();
               }
               MediaPlayer releasePlayer = this.activity.getMediaPlayer();
               if (releasePlayer != null) {
                  releasePlayer.release();
               }
               this.activity.setMediaPlayer(null);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // Reset the controls of the previously selected page
         if (this.activity.getLastSelectedPosition() >= 0
                 && this.activity.getLastSelectedPosition() < this.activity.listOfFiles.size()) {
            try {
               // The position is boxed to an Integer, and findViewWithTag compares with equals, so
               // the page tagged with the same number is found even if it is a different object.
               View lastView = this.binding.viewPager.findViewWithTag(this.activity.getLastSelectedPosition());
               if (lastView != null) {
                  ImageView playPause = (ImageView) lastView.findViewById(R.id.playPauseBtn);
                  SeekBar seekBar = (AppCompatSeekBar) lastView.findViewById(R.id.soundSeekbar);
                  playPause.setImageResource(R.drawable.play);
                  seekBar.setProgress(0);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // The current position is set before the new page is reset, for example a move from page
         // 2 to page 3 sets current to 3 here.
         this.activity.setCurrentPos(position);
         StatusAudioViewActivity activity = this.activity;
         try {
            ActivityAudioViewBinding activityBinding = activity.binding;
            if (activityBinding != null) {
               ViewGroup audioList = activityBinding.viewPager;
               if (audioList != null) {
                  view = audioList.findViewWithTag(position);
               }
            }
            if (view != null) {
               ImageView playPause = (ImageView) view.findViewById(R.id.playPauseBtn);
               SeekBar seekBar = (AppCompatSeekBar) view.findViewById(R.id.soundSeekbar);
               playPause.setImageResource(R.drawable.play);
               seekBar.setProgress(0);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // This is stored last, so on the next change this page counts as the previous one and
         // gets reset; in the example above, last becomes 3.
         this.activity.setLastSelectedPosition(position);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public AudioPageChangeListener(StatusAudioViewActivity activity, ActivityAudioViewBinding binding) {
      this.activity = activity;
      this.binding = binding;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }
}
