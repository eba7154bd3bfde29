/*
 * Implements NativeAdCallbacks by relaying each event to an optional Kotlin lambda, and in bindAd
 * fills the NativeAdView held by a NativeAdHolder with a loaded NativeAd. bindAd first registers
 * the supplied headline, body, call-to-action, advertiser, icon and media views on that ad view.
 * It then reads each view back through the ad view's getters and either shows it and copies in the
 * ad's asset, or hides it when the asset is null. Finally it attaches the ad and swaps the ad view
 * into the holder's container, replacing whatever was there.
 */
package app.nativead;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;

import app.callbacks.NativeAdCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeAdViewBinder implements NativeAdCallbacks {
    /**
     * Every lambda may be null; each handler checks for null before invoking, so an absent lambda
     * turns the event into a log line only.
     */
    public final Function0<Unit> onLoaded;
    public final NativeAdHolder config;
    /**
     * Asset views are registered on config.adView in bindAd; a null iconView or mediaView is never
     * registered or shown.
     */
    public final TextView headlineView;
    public final TextView bodyView;
    public final Button ctaButton;
    public final TextView advertiserView;
    public final ImageView iconView;
    public final MediaView mediaView;
    public final Function0<Unit> onFailed;
    public final Function0<Unit> onDismissed;
    public final Function0<Unit> onClicked;
    public final Function0<Unit> onImpression;

    @Override
    public void onImpression() {
        Log.d(this.config.logTag, "nativeAdImpression invoked");
        Function0<Unit> fun0 = this.onImpression;
        if (fun0 != null) {
            fun0.invoke();
        }

    }

    @Override
    public void onAdFailed(LoadAdError loadAdError) {
        // loadAdError is not null-checked, so a null one throws here before onFailed runs.
        Log.e(this.config.logTag, loadAdError.getMessage());
        Function0<Unit> fun0 = this.onFailed;
        if (fun0 != null) {
            fun0.invoke();
        }

    }

    @Override
    public void bindAd(NativeAd nativeAd) {
        // onLoaded fires before the null check, so it runs even when nativeAd is null and nothing
        // is bound.
        Function0<Unit> fun0 = this.onLoaded;
        if (fun0 != null) {
            fun0.invoke();
        }

        // A null ad leaves every view and the container unchanged.
        if (nativeAd != null) {
            // Registration comes first because every asset step below reads the views back through
            // adView's getters rather than these fields.
            this.config.adView.setHeadlineView(this.headlineView);
            this.config.adView.setBodyView(this.bodyView);
            this.config.adView.setCallToActionView(this.ctaButton);
            this.config.adView.setAdvertiserView(this.advertiserView);
            ImageView icon = this.iconView;
            if (icon != null) {
                // Icon and media are made visible on registration; the asset checks below may hide
                // them again.
                icon.setVisibility(View.VISIBLE);
                this.config.adView.setIconView(icon);
            }

            MediaView media = this.mediaView;
            if (media != null) {
                media.setVisibility(View.VISIBLE);
                this.config.adView.setMediaView(media);
            }

            // A missing headline hides its view with INVISIBLE, which keeps its layout space,
            // while a present one is shown and its text set; a registered view that is not a
            // TextView is skipped.
            String headline = nativeAd.getHeadline();
            if (headline == null) {
                View headlineChild = this.config.adView.getHeadlineView();
                TextView headlineText = headlineChild instanceof TextView ? (TextView) headlineChild : null;
                if (headlineText != null) {
                    headlineText.setVisibility(View.INVISIBLE);
                }
            } else {
                View headlineChild = this.config.adView.getHeadlineView();
                TextView headlineText = headlineChild instanceof TextView ? (TextView) headlineChild : null;
                if (headlineText != null) {
                    headlineText.setVisibility(View.VISIBLE);
                }

                View headlineChild1 = this.config.adView.getHeadlineView();
                TextView headlineText1 = headlineChild1 instanceof TextView ? (TextView) headlineChild1 : null;
                if (headlineText1 != null) {
                    headlineText1.setText(nativeAd.getHeadline());
                }
            }

            // Body and advertiser follow the headline pattern, but visibility is set on any view
            // type, while text is set only after the TextView check.
            if (nativeAd.getBody() == null) {
                View bodyChild = this.config.adView.getBodyView();
                if (bodyChild != null) {
                    bodyChild.setVisibility(View.INVISIBLE);
                }
            } else {
                View bodyChild = this.config.adView.getBodyView();
                if (bodyChild != null) {
                    bodyChild.setVisibility(View.VISIBLE);
                }

                View bodyChild1 = this.config.adView.getBodyView();
                TextView bodyText = bodyChild1 instanceof TextView ? (TextView) bodyChild1 : null;
                if (bodyText != null) {
                    bodyText.setText(nativeAd.getBody());
                }
            }

            if (nativeAd.getCallToAction() == null) {
                View ctaChild = this.config.adView.getCallToActionView();
                if (ctaChild != null) {
                    ctaChild.setVisibility(View.INVISIBLE);
                }
            } else {
                View ctaChild = this.config.adView.getCallToActionView();
                if (ctaChild != null) {
                    ctaChild.setVisibility(View.VISIBLE);
                }

                View ctaChild1 = this.config.adView.getCallToActionView();
                // Only an AppCompatButton receives the call-to-action text; any other view is made
                // visible but keeps its existing text.
                Button button = ctaChild1 instanceof AppCompatButton ? (AppCompatButton) ctaChild1 : null;
                if (button != null) {
                    button.setText(nativeAd.getCallToAction());
                }
            }

            // Unlike the other assets, a missing icon uses GONE, so the view gives up its layout
            // space.
            if (nativeAd.getIcon() == null) {
                View iconChild = this.config.adView.getIconView();
                if (iconChild != null) {
                    iconChild.setVisibility(View.GONE);
                }
            } else {
                View iconChild = this.config.adView.getIconView();
                ImageView iconImage = iconChild instanceof ImageView ? (ImageView) iconChild : null;
                if (iconImage != null) {
                    NativeAd.Image adIcon = nativeAd.getIcon();
                    // getIcon is read a second time here, hence the separate null check before the
                    // drawable is taken.
                    iconImage.setImageDrawable(adIcon != null ? adIcon.getDrawable() : null);
                }

                View iconChild1 = this.config.adView.getIconView();
                if (iconChild1 != null) {
                    iconChild1.setVisibility(View.VISIBLE);
                }
            }

            if (nativeAd.getAdvertiser() == null) {
                View advertiserChild = this.config.adView.getAdvertiserView();
                if (advertiserChild != null) {
                    advertiserChild.setVisibility(View.INVISIBLE);
                }
            } else {
                View advertiserChild = this.config.adView.getAdvertiserView();
                if (advertiserChild != null) {
                    advertiserChild.setVisibility(View.VISIBLE);
                }

                View advertiserChild1 = this.config.adView.getAdvertiserView();
                TextView advertiserText = advertiserChild1 instanceof TextView ? (TextView) advertiserChild1 : null;
                if (advertiserText != null) {
                    advertiserText.setText(nativeAd.getAdvertiser());
                }
            }

            // Media uses the mediaView field instead of adView's getter; when content is present
            // the view keeps the VISIBLE state set during registration.
            if (nativeAd.getMediaContent() == null) {
                MediaView media1 = this.mediaView;
                if (media1 != null) {
                    media1.setVisibility(View.INVISIBLE);
                }
            } else {
                MediaView media1 = this.mediaView;
                if (media1 != null) {
                    media1.setMediaContent(nativeAd.getMediaContent());
                }
            }

            // The ad is attached only after every asset view is filled and before the view is
            // placed in the container.
            this.config.adView.setNativeAd(nativeAd);
            ViewGroup container = this.config.container;
            if (container != null) {
                // Clearing first leaves the ad view as the container's only child and detaches it
                // if an earlier bind added it here, since adding a view that still has a parent
                // throws.
                container.removeAllViews();
            }

            NativeAdHolder holder = this.config;
            ViewGroup container1 = holder.container;
            if (container1 != null) {
                container1.addView(holder.adView);
            }
        }

    }

    @Override
    public void onClicked() {
        Log.d(this.config.logTag, "nativeAdClicked invoked");
        Function0<Unit> fun0 = this.onClicked;
        if (fun0 != null) {
            fun0.invoke();
        }
    }

    /**
     * No argument is null-checked; config must be non-null because every handler that logs
     * dereferences its logTag.
     */
    public NativeAdViewBinder(Function0<Unit> onLoaded, NativeAdHolder config, TextView headlineView, TextView bodyView, Button ctaButton, TextView advertiserView, ImageView iconView, MediaView mediaView, Function0<Unit> onFailed, Function0<Unit> onDismissed, Function0<Unit> onClicked, Function0<Unit> onImpression) {
        this.onLoaded = onLoaded;
        this.config = config;
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.ctaButton = ctaButton;
        this.advertiserView = advertiserView;
        this.iconView = iconView;
        this.mediaView = mediaView;
        this.onFailed = onFailed;
        this.onDismissed = onDismissed;
        this.onClicked = onClicked;
        this.onImpression = onImpression;
    }
}
