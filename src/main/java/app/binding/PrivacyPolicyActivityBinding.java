/*
 * Inflates the activity_public_privacy layout and exposes its root, a FrameLayout, an accept
 * button, a title and a privacy-link text. inflate searches for nine child views in a fixed nested
 * order and throws a NullPointerException naming the first one missing. The constructor keeps only
 * four of those views plus the root. The rest are only checked for existence, so callers reach
 * them through root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

public final class PrivacyPolicyActivityBinding implements ViewBinding {
    /**
     * The top-level ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout root;

    /**
     * Found under the id frame.
     */
    public final FrameLayout frameLayout;
    /**
     * Found under the id mbAccept.
     */
    public final MaterialButton acceptButton;
    /**
     * Found under the id title.
     */
    public final TextView titleText;
    /**
     * Found under the id tvPrivacyLink.
     */
    public final TextView privacyLinkText;

    /**
     * Arguments are matched by position. The first TextView becomes titleText and the third
     * becomes privacyLinkText. The second TextView, the two ImageViews, the inner ConstraintLayout
     * and the NestedScrollView are not stored.
     */
    public PrivacyPolicyActivityBinding(ConstraintLayout root, ConstraintLayout constraintLayout, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, MaterialButton materialButton, NestedScrollView nestedScrollView, TextView textView, TextView textView2, TextView textView3) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.acceptButton = materialButton;
        this.titleText = textView;
        this.privacyLinkText = textView3;
    }

    public static PrivacyPolicyActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must attach the root,
        // for example with setContentView.
        View rootView = inflater.inflate(R.layout.activity_public_privacy, null, false);
        // id is overwritten before each search, so the exception at the end always names the view
        // that was not found. Example: with no mbAccept view, the message ends with mbAccept's
        // resource name.
        int id = R.id.constraintLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
        if (constraintLayout != null) {
            id = R.id.frame;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame);
            if (frameLayout != null) {
                id = R.id.ivIcon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIcon);
                if (imageView != null) {
                    id = R.id.ivPrivacyPolicy;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivPrivacyPolicy);
                    if (imageView2 != null) {
                        id = R.id.mbAccept;
                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.mbAccept);
                        if (materialButton != null) {
                            id = R.id.svNativeAdPrivacy;
                            // The view under svNativeAdPrivacy must be a NestedScrollView, or the
                            // cast here throws ClassCastException.
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.svNativeAdPrivacy);
                            if (nestedScrollView != null) {
                                id = R.id.title;
                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                                if (textView != null) {
                                    id = R.id.tvDummy;
                                    // tvDummy is required by inflate even though the binding keeps
                                    // no reference to it.
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDummy);
                                    if (textView2 != null) {
                                        id = R.id.tvPrivacyLink;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPrivacyLink);
                                        if (textView3 != null) {
                                            // The cast requires the layout's top-level element to
                                            // be a ConstraintLayout.
                                            return new PrivacyPolicyActivityBinding((ConstraintLayout) rootView, constraintLayout, frameLayout, imageView, imageView2, materialButton, nestedScrollView, textView, textView2, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after one of the nine nested searches returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
