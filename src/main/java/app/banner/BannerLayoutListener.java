package app.banner;

import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.AdManager;

/**
 * Waits for the banner container's first layout pass, then builds an adaptive banner as wide as
 * the request, puts it into the container and loads it.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The SDK picks the banner height for this width in the current orientation, so the width must
     * be known before this listener runs.
     */
    public final BannerRequest request;
    public final LowRequestCallback callback;

    public BannerLayoutListener(BannerRequest request, LowRequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        // One banner per request: the listener removes itself on its first call.
        request.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        AdView adView = new AdView(request.activity);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(request.activity, request.width));
        adView.setAdUnitId(request.bannerId);
        adView.setAdListener(new AdaptiveBannerListener(request, callback));
        // Set before the load, as AdaptiveBannerListener hands this view to onAdLoaded.
        request.adaptiveAdView = adView;
        request.container.addView(adView);
        // Raised just before loadAd; nothing in this class lowers it again.
        AdManager.isAdaptiveLoading = true;
        adView.loadAd(new AdRequest.Builder().build());
    }
}
