/*
 * Inflates activity_video_view_new without a parent, looks up its required children in a fixed
 * order, and throws a NullPointerException naming the first ID not found. The bannerLoading child
 * is an included layout: it is found like the others, then passed to AdsBinding.bind, and that
 * nested binding is what the result keeps. appBar and toolbar must exist but are not kept, while
 * the remaining views become final fields read through the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager;

import androidx.viewbinding.ViewBinding;

public final class VideoViewBinding implements ViewBinding {

    /**
     * The root is not attached to any parent, so the caller must add getRoot() to a window or
     * container itself.
     */
    public static VideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_video_view_new, null, false);
        int id;
        // Each lookup assigns id before searching, so a break out of this label always leaves id
        // at the lookup that failed, and the code after the block turns it into a resource name.
        missingId:
        {
            id = R.id.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.backBtn;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.bannerLoading;
            // The include is looked up as a plain View; this step only checks that it is present
            // before passing it on.
            View binderadsTemp = ViewBindings.findChildViewById(rootView, id);
            if (binderadsTemp == null) {
                break missingId;
            }
            // Runs only after the include was found, and receives the include's own view rather
            // than rootView.
            AdsBinding bannerLoadingBinding = AdsBinding.bind(binderadsTemp);

            id = R.id.bottomLayout;
            LinearLayoutCompat bottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.downloadLayout;
            LinearLayoutCompat downloadLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (downloadLayout == null) {
                break missingId;
            }

            // R.id.ivDownload1 is stored as downloadIcon; other fields likewise drop the layout ID
            // names, as backBtn becomes backButton and textView becomes titleText.
            id = R.id.ivDownload1;
            ImageView downloadIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (downloadIcon == null) {
                break missingId;
            }

            id = R.id.ivEdit;
            ImageView editIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (editIcon == null) {
                break missingId;
            }

            id = R.id.ivEditLayout;
            LinearLayoutCompat editLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.ivRepost;
            ImageView repostIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (repostIcon == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Checked for presence but, like appBar, not assigned to any field by the constructor.
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // The cast to CustomViewPager throws ClassCastException if the layout declares a
            // different pager class under this ID.
            CustomViewPager viewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The argument order must match the constructor, where bannerLoadingBinding sits
            // between bannerContainer and bottomLayout; several neighbours share a type, so a swap
            // would compile and bind the wrong view.
            return new VideoViewBinding ( (ConstraintLayout) rootView,  appBar,  backButton,  bannerContainer,  bannerLoadingBinding,  bottomLayout,  downloadLayout,  downloadIcon,  editIcon,  editLayout,  repostIcon,  shareIcon,  progressBar,  titleText,  toolbar,  viewPager);
        }
        // For a missing viewPager this yields a name ending in ":id/viewPager", which is appended
        // to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final FrameLayout bannerContainer;
    /**
     * A nested binding for the bannerLoading include rather than a View; the views inside the
     * include are reached through this object.
     */
    public final AdsBinding bannerLoadingBinding;
    public final LinearLayoutCompat bottomLayout;
    public final LinearLayoutCompat downloadLayout;
    public final ImageView downloadIcon;
    public final ImageView editIcon;
    public final LinearLayoutCompat editLayout;
    public final ImageView repostIcon;
    public final ImageView shareIcon;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final CustomViewPager viewPager;
    
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes sixteen parameters and assigns every one except appBar and toolbar; no argument is
     * checked for null.
     */
    public VideoViewBinding(ConstraintLayout rootView, AppBarLayout appBar, ImageView backButton,
            FrameLayout bannerContainer, AdsBinding bannerLoadingBinding, LinearLayoutCompat bottomLayout,
            LinearLayoutCompat downloadLayout, ImageView downloadIcon, ImageView editIcon,
            LinearLayoutCompat editLayout, ImageView repostIcon, ImageView shareIcon, ProgressBar progressBar,
            TextView titleText, MaterialToolbar toolbar, CustomViewPager viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bannerContainer = bannerContainer;
        this.bannerLoadingBinding = bannerLoadingBinding;
        this.bottomLayout = bottomLayout;
        this.downloadLayout = downloadLayout;
        this.downloadIcon = downloadIcon;
        this.editIcon = editIcon;
        this.editLayout = editLayout;
        this.repostIcon = repostIcon;
        this.shareIcon = shareIcon;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
