/*
 * Keeps the video gallery's bottom controls in step with the selected pager page. Placeholder "ad"
 * pages hide the bar, and the "Gallery" source hides only the download section. Other sources show
 * a tick or download icon and record the position in the shared static StatusDirs.cachedVersion.
 * The edit control and the activity's handlePageChange run only when the selected position is
 * valid. Only Exception is caught here, so Errors still propagate.
 */
package app.ui.listeners;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryVideoViewActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import app.binding.VideoViewBinding;
import app.di.StatusDirs;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryVideoPageListener implements ViewPager.OnPageChangeListener {
    public final GalleryVideoViewActivity activity;
    public final VideoViewBinding binding;

    @Override
    public void onPageSelected(int position) {
        try {
            GalleryVideoViewActivity activity = this.activity;
            int initialPosition = GalleryVideoViewActivity.INITIAL_POSITION;
            if (activity.isValidIndex(position)) {
                if (Intrinsics.areEqual(this.activity.listOfFiles.get(position).getFile().toString(), "ad")) {
                    LinearLayoutCompat bottomLayout = this.binding.bottomLayout;
                    ExtensionKt.hideView(bottomLayout);
                } else if (Intrinsics.areEqual(this.activity.saverSource, "Gallery")) {
                    LinearLayoutCompat downloadLayout = this.binding.downloadLayout;
                    ExtensionKt.hideView(downloadLayout);
                    LinearLayoutCompat bottomLayout2 = this.binding.bottomLayout;
                    ExtensionKt.showView(bottomLayout2);
                } else {
                    LinearLayoutCompat bottomLayout3 = this.binding.bottomLayout;
                    ExtensionKt.showView(bottomLayout3);
                    // Only this branch writes the static field; ad and "Gallery" pages leave the
                    // previously recorded position unchanged.
                    StatusDirs.cachedVersion = position;
                    if (this.activity.isDownloaded(position)) {
                        this.binding.downloadIcon.setImageResource(R.drawable.slider_tick_icon);
                    } else {
                        this.binding.downloadIcon.setImageResource(R.drawable.slider_download_new);
                    }
                }
                // Unlike the audio pager listener, the edit check sits inside the outer validity
                // check, so an invalid selected position skips it.
                int currentItem = this.binding.viewPager.getCurrentItem();
                if (this.activity.isValidIndex(currentItem)) {
                    String sharePath = this.activity.listOfFiles.get(currentItem).getFile().getAbsolutePath();
                    // The edit control appears only if the absolute path contains "jpg", "png" or
                    // "jpeg" anywhere. For example, "/v/clip.mp4" hides it.
                    if (!sharePath.contains("jpg") && !sharePath.contains("png") && !sharePath.contains("jpeg")) {
                        LinearLayoutCompat editLayout = this.binding.editLayout;
                        ExtensionKt.hideView(editLayout);
                    } else {
                        LinearLayoutCompat ivEditLayout = this.binding.editLayout;
                        ExtensionKt.showView(ivEditLayout);
                    }
                }
                // The activity's page handling runs after all the bar updates for this page.
                this.activity.handlePageChange(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public GalleryVideoPageListener(GalleryVideoViewActivity galleryVideoViewActivity, VideoViewBinding videoViewBinding) {
        this.activity = galleryVideoViewActivity;
        this.binding = videoViewBinding;
    }
}
