/*
 * Relays Mobile Ads SDK events for an adaptive banner to an optional BannerCallback, logging each
 * event under the request's log tag. Load success and load failure both reset the shared
 * AdManager.isAdaptiveLoading flag. On success, the callback receives the request's
 * adaptiveAdView. Each override forwards first and then calls super.
 */
package app.banner;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.AdManager;
import callbacks.BannerCallback;

public final class AdaptiveBannerListener extends AdListener {

    /**
     * Every handler reads request.logTag, so the request must not be null; onAdLoaded also reads
     * its adaptiveAdView.
     */
    public final BannerRequest request;
    public final BannerCallback callback;

    public AdaptiveBannerListener(BannerRequest request, BannerCallback callback) {
        this.request = request;
        this.callback = callback;
    }


    @Override
    public void onAdClicked() {
        Log.d(request.logTag, "AdaptiveBanner : onAdClicked");
        BannerCallback bannerCallback = callback;
        // A null callback is allowed, and each handler then only logs.
        if (bannerCallback != null) {
            bannerCallback.onAdClicked();
        }
        super.onAdClicked();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e(request.logTag, "AdaptiveBanner : onAdFailedToLoad " + loadAdError.getMessage());
        // The flag is reset here as well as in onAdLoaded, so it reads false after either outcome.
        AdManager.isAdaptiveLoading = false;
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            String message = loadAdError.getMessage();
            bannerCallback.onAdFailedToLoad(message);
        }
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdImpression() {
        Log.d(request.logTag, "AdaptiveBanner : onAdImpression");
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            bannerCallback.onAdImpression();
        }
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        Log.d(request.logTag, "AdaptiveBanner : onAdLoaded");
        AdManager.isAdaptiveLoading = false;
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            // The view is read from the request when the load completes; if nothing was assigned
            // to adaptiveAdView, the callback gets null.
            bannerCallback.onAdLoaded(request.adaptiveAdView);
        }
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        Log.d(request.logTag, "AdaptiveBanner : onAdOpened");
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            bannerCallback.onAdOpened();
        }
        super.onAdOpened();
    }
}
