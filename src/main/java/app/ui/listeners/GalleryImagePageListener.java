/*
 * Updates the audio gallery's bottom controls each time the pager selects a page. A page whose
 * file is the "ad" placeholder hides the bar. The "Gallery" source shows the bar but hides the
 * download section, and any other source shows a tick or download icon depending on isDownloaded.
 * The edit control is then shown only when the current item's path names an image type, and
 * finally the activity's page handler runs. Each step checks its index with isValidIndex first,
 * and any Throwable is printed and swallowed.
 */
package app.ui.listeners;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryAudioViewActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import app.binding.VideoViewBinding;

public final class GalleryImagePageListener implements ViewPager.OnPageChangeListener {
    public final GalleryAudioViewActivity activity;
    public final VideoViewBinding binding;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int i2) {
        try {
            GalleryAudioViewActivity galleryAudioViewActivity = this.activity;
            int initialPosition = GalleryAudioViewActivity.INITIAL_POSITION;
            if (galleryAudioViewActivity.isValidIndex(i2)) {
                // The file's string form is compared with the literal "ad"; such a page gets no
                // bottom bar at all.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.activity.mediaItems.get(i2).getFile().toString(), "ad")) {
                    LinearLayoutCompat linearLayoutCompat = this.binding.bottomLayout;
                    ExtensionKt.hideView(linearLayoutCompat);
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(this.activity.saverSource, "Gallery")) {
                    LinearLayoutCompat linearLayoutCompat2 = this.binding.bottomLayout;
                    ExtensionKt.showView(linearLayoutCompat2);
                    LinearLayoutCompat linearLayoutCompat3 = this.binding.downloadLayout;
                    ExtensionKt.hideView(linearLayoutCompat3);
                } else {
                    LinearLayoutCompat linearLayoutCompat4 = this.binding.bottomLayout;
                    ExtensionKt.showView(linearLayoutCompat4);
                    // The icon reflects isDownloaded for this index: a tick when true, the
                    // download arrow otherwise.
                    if (this.activity.isDownloaded(i2)) {
                        this.binding.downloadIcon.setImageResource(R.drawable.slider_tick_icon);
                    } else {
                        this.binding.downloadIcon.setImageResource(R.drawable.slider_download_new);
                    }
                }
            }
            // The edit check reads the pager's current item rather than the selected index, and it
            // validates that index separately.
            int currentItem = this.binding.viewPager.getCurrentItem();
            if (this.activity.isValidIndex(currentItem)) {
                String sharePath = this.activity.mediaItems.get(currentItem).getFile().getAbsolutePath();
                // This is a substring test on the whole absolute path. For example, "/a/pic.png"
                // shows the edit control and "/a/song.mp3" hides it. A folder name containing
                // "jpg" would also show it.
                if (!sharePath.contains("jpg") && !sharePath.contains("png") && !sharePath.contains("jpeg")) {
                    LinearLayoutCompat linearLayoutCompat5 = this.binding.editLayout;
                    ExtensionKt.hideView(linearLayoutCompat5);
                } else {
                    LinearLayoutCompat linearLayoutCompat6 = this.binding.editLayout;
                    ExtensionKt.showView(linearLayoutCompat6);
                }
            }
            // The activity is notified last, after the bottom bar and edit control are already
            // updated for this page.
            if (this.activity.isValidIndex(i2)) {
                GalleryAudioViewActivity.onPageSelected(this.activity, i2);
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    public GalleryImagePageListener(GalleryAudioViewActivity galleryAudioViewActivity, VideoViewBinding videoViewBinding) {
        this.activity = galleryAudioViewActivity;
        this.binding = videoViewBinding;
    }
}
