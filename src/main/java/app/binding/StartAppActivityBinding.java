/*
 * Binds the activity_start_app layout in one of two shapes, and the constructor used decides
 * which. inflate builds variant 0. It finds the adsSpace container and checks six
 * ShimmerFrameLayout placeholders inside it, which it wraps in a ShimmerPlaceholderBinding. It
 * then finds five more views under the root. A missing view inside adsSpace is reported by its own
 * inner id. A missing adsSpace or a missing root-level view is reported by the root-level id. The
 * second constructor builds variant 1 from LinearLayouts and a RelativeLayout, and no method in
 * this class calls it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

public final class StartAppActivityBinding implements ViewBinding {
    /**
     * Set to 0 by the constructor that inflate uses and to 1 by the LinearLayout constructor. The
     * root accessors return root for both values.
     */
    public final int variant;
    public final ConstraintLayout root;

    /**
     * Declared as Object because the type depends on variant. adsContainer is a
     * ShimmerPlaceholderBinding in variant 0 and a RelativeLayout in variant 1. startButton is a
     * MaterialButton or a LinearLayout, nativeAd a FrameLayout or a LinearLayout, and topImage an
     * ImageView or a LinearLayout. Check variant before casting.
     */
    public final Object adsContainer;
    /**
     * An ImageView in both variants; inflate finds it under the id ivIcon.
     */
    public final ImageView appIcon;
    public final Object startButton;
    public final Object topImage;
    public final Object nativeAd;

    /**
     * Builds variant 0. The FrameLayout goes into nativeAd and the last ImageView into topImage.
     * The final TextView, found under tvTitle, is not stored.
     */
    public StartAppActivityBinding(ConstraintLayout root, ShimmerPlaceholderBinding binding, MaterialButton startButton, ImageView appIcon, FrameLayout frameLayout, ImageView imageView, TextView rootText) {
        this.variant = 0;
        this.root = root;
        this.adsContainer = binding;
        this.startButton = startButton;
        this.appIcon = appIcon;
        this.nativeAd = frameLayout;
        this.topImage = imageView;
    }

    public static StartAppActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must attach the root.
        View rootView = inflater.inflate(R.layout.activity_start_app, null, false);
        // Starts at adsSpace, so if the container itself is missing the if below is skipped and
        // the final throw names adsSpace.
        int id = R.id.adsSpace;
        View adsContainer = ViewBindings.findChildViewById(rootView, R.id.adsSpace);
        // Views missing inside the ads placeholder are reported against the placeholder itself.
        adsCheck:
        {
            // When adsContainer is null, control leaves the labeled block without running any of
            // the inner searches.
            if (adsContainer != null) {
                // adsId is a separate counter for searches made only inside adsContainer. Its
                // value is used only by the inner throw, so it never mixes with id.
                int adsId = R.id.ad_app_icon;
                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(adsContainer, R.id.ad_app_icon);
                if (shimmerFrameLayout != null) {
                    adsId = R.id.ad_body;
                    ShimmerFrameLayout shimmerFrameLayout2 = (ShimmerFrameLayout) ViewBindings.findChildViewById(adsContainer, R.id.ad_body);
                    if (shimmerFrameLayout2 != null) {
                        adsId = R.id.ad_call_to_action;
                        ShimmerFrameLayout shimmerFrameLayout3 = (ShimmerFrameLayout) ViewBindings.findChildViewById(adsContainer, R.id.ad_call_to_action);
                        if (shimmerFrameLayout3 != null) {
                            adsId = R.id.ad_headline;
                            ShimmerFrameLayout shimmerFrameLayout4 = (ShimmerFrameLayout) ViewBindings.findChildViewById(adsContainer, R.id.ad_headline);
                            if (shimmerFrameLayout4 != null) {
                                adsId = R.id.ad_media;
                                ShimmerFrameLayout shimmerFrameLayout5 = (ShimmerFrameLayout) ViewBindings.findChildViewById(adsContainer, R.id.ad_media);
                                if (shimmerFrameLayout5 != null) {
                                    adsId = R.id.ads;
                                    ShimmerFrameLayout shimmerFrameLayout6 = (ShimmerFrameLayout) ViewBindings.findChildViewById(adsContainer, R.id.ads);
                                    if (shimmerFrameLayout6 != null) {
                                        // The placeholder's own top-level view is cast to
                                        // ConstraintLayout. The final argument passed is 1.
                                        ShimmerPlaceholderBinding adsBinding = new ShimmerPlaceholderBinding((ConstraintLayout) adsContainer, shimmerFrameLayout, shimmerFrameLayout2, shimmerFrameLayout3, shimmerFrameLayout4, shimmerFrameLayout5, shimmerFrameLayout6, 1);
                                        // From here on, searches go back to rootView, and id is
                                        // again the value that gets reported.
                                        id = R.id.btnStartApp;
                                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btnStartApp);
                                        if (materialButton != null) {
                                            id = R.id.ivIcon;
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIcon);
                                            if (imageView != null) {
                                                id = R.id.nativeAd;
                                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.nativeAd);
                                                if (frameLayout != null) {
                                                    id = R.id.topImage;
                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topImage);
                                                    if (imageView2 != null) {
                                                        id = R.id.tvTitle;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                                                        if (textView != null) {
                                                            return new StartAppActivityBinding((ConstraintLayout) rootView, adsBinding, materialButton, imageView, frameLayout, imageView2, textView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // A missing root-level view breaks out of the block past
                                        // the inner throw, so the outer throw reports id, not
                                        // adsId. Example: with no btnStartApp view, the message
                                        // ends with btnStartApp's resource name.
                                        break adsCheck;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when adsContainer exists but one of its six placeholders is
                // missing. Example: with no ad_body view inside adsSpace, adsId is R.id.ad_body
                // and the message ends with that name.
                String resourceName = adsContainer.getResources().getResourceName(adsId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Reached either when adsSpace is missing or through the break after a failed root-level
        // search.
        String resourceName2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }

    /**
     * Returns root for both variants, because both constructors store the given ConstraintLayout
     * there.
     */
    public ConstraintLayout getRootLayout() {
        switch (this.variant) {
            case 0:
            case 1:
            default:
                return this.root;
        }
    }

    @Override
    public View getRoot() {
        // Delegates to getRootLayout, so both accessors always agree.
        switch (this.variant) {
            case 0:
            case 1:
            default:
                return getRootLayout();
        }
    }

    /**
     * Builds variant 1. The RelativeLayout goes into adsContainer and the three LinearLayouts into
     * startButton, topImage and nativeAd, in that order. The final ConstraintLayout is accepted
     * but not stored.
     */
    public StartAppActivityBinding(ConstraintLayout root, RelativeLayout adsContainer, ImageView appIcon, LinearLayout startButton, LinearLayout topImage, LinearLayout nativeAd, ConstraintLayout titleText) {
        this.variant = 1;
        this.root = root;
        this.adsContainer = adsContainer;
        this.appIcon = appIcon;
        this.startButton = startButton;
        this.topImage = topImage;
        this.nativeAd = nativeAd;
    }
}
