/*
 * Relays Mobile Ads SDK events for a fixed-size banner to an optional BannerCallback, logging each
 * event under the request's log tag. Load success and load failure both reset the shared
 * AdManager.isBannerWithSizeLoading flag. On success, the callback receives the request's
 * sizedAdView. The close event is forwarded as well. Each override forwards first and then calls
 * super.
 */
package app.banner;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.AdManager;
import callbacks.BannerCallback;

public final class BannerWithSizeListener extends AdListener {
    /**
     * The request must not be null, because every handler reads its logTag.
     */
    public final BannerRequest request;
    public final BannerCallback callback;

    public BannerWithSizeListener(BannerRequest request, BannerCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        Log.d(request.logTag,"BannerWithSize : onAdClicked" );
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            bannerCallback.onAdClicked();
        }
        super.onAdClicked();
    }
    @Override
    public void onAdClosed() {
        Log.d(request.logTag,"BannerWithSize : onAdClosed" );
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            bannerCallback.onAdClosed();
        }
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure the flag is reset before anything else, so it is already false when the
        // callback runs.
        AdManager.isBannerWithSizeLoading = false;
        Log.e(request.logTag, "BannerWithSize : onAdFailedToLoad " + loadAdError.getMessage());
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            String message = loadAdError.getMessage();
            bannerCallback.onAdFailedToLoad(message);
        }
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdImpression() {
        Log.d(request.logTag, "BannerWithSize : onAdImpression");
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            bannerCallback.onAdImpression();
        }
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        Log.d(request.logTag, "BannerWithSize : onAdLoaded");
        AdManager.isBannerWithSizeLoading = false;
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            // The view is read from the request when the load completes; if sizedAdView was never
            // assigned, the callback gets null.
            bannerCallback.onAdLoaded(request.sizedAdView);
        }
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        Log.d(request.logTag,"BannerWithSize : onAdOpened" );
        BannerCallback bannerCallback = callback;
        if (bannerCallback != null) {
            bannerCallback.onAdOpened();
        }
        super.onAdOpened();
    }
}
