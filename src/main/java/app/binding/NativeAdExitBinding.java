/*
 * Inflates the native_ad_exit_new layout, whose top-level view is a NativeAdView from the Google
 * Mobile Ads library, and exposes its icon, body, call-to-action, headline and media views.
 * inflate searches for six children in order and throws a NullPointerException naming the first
 * one missing. The sixth view, ads, must exist but is not kept as a field. Both root accessors
 * return the NativeAdView for any variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

public final class NativeAdExitBinding implements ViewBinding {
    public final int variant;
    /**
     * Typed as NativeAdView, so callers can call NativeAdView methods such as setNativeAd on it
     * without casting.
     */
    public final NativeAdView root;

    public final ImageView appIcon;
    public final TextView bodyText;
    public final MaterialButton callToAction;
    public final TextView headlineText;
    public final MediaView mediaView;

    /**
     * The final int becomes variant, and inflate passes 0. The TextView argument after mediaView
     * is accepted but not stored.
     */
    public NativeAdExitBinding(NativeAdView root, ImageView appIcon, TextView bodyText, MaterialButton callToAction, TextView headlineText, MediaView mediaView, TextView textView, int i) {
        this.variant = i;
        this.root = root;
        this.appIcon = appIcon;
        this.bodyText = bodyText;
        this.callToAction = callToAction;
        this.headlineText = headlineText;
        this.mediaView = mediaView;
    }

    public static NativeAdExitBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must add the view to a
        // container itself.
        View rootView = inflater.inflate(R.layout.native_ad_exit_new, null, false);
        // id is updated before each search, so when a search fails it names the missing asset.
        // Example: with no ad_media view, the message ends with ad_media's resource name.
        int id = R.id.ad_app_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ad_app_icon);
        if (imageView != null) {
            id = R.id.ad_body;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_body);
            if (textView != null) {
                id = R.id.ad_call_to_action;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.ad_call_to_action);
                if (materialButton != null) {
                    id = R.id.ad_headline;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_headline);
                    if (textView2 != null) {
                        id = R.id.ad_media;
                        MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, R.id.ad_media);
                        if (mediaView != null) {
                            id = R.id.ads;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.ads);
                            if (textView3 != null) {
                                // The cast requires the layout's top-level element to be a
                                // NativeAdView; any other root throws ClassCastException here.
                                return new NativeAdExitBinding((NativeAdView) rootView, imageView, textView, materialButton, textView2, mediaView, textView3, 0);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after one of the six searches returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns root with its concrete NativeAdView type for every variant.
     */
    public NativeAdView getRootLayout() {
        switch (this.variant) {
            case 0:
            default:
                return this.root;
        }
    }

    @Override
    public View getRoot() {
        // Delegates to getRootLayout, so both accessors always return the same view.
        switch (this.variant) {
            case 0:
            default:
                return getRootLayout();
        }
    }
}
