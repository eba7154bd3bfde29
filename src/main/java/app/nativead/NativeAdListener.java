/*
 * Forwards Google Mobile Ads events for one native ad to a NativeAdCallbacks and updates
 * AdManager's shared static state. Each of the four handlers clears the static isAdLoading flag
 * unless the ad type is PRE_CACHE_AD, so listeners for different ads share that flag. A click also
 * sets nativeAdClicked, and an impression nulls one of AdManager's three cached ad slots. A load
 * only makes the params container visible and calls no callback.
 */
package app.nativead;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.adssdk.native_ad.NativeAdType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.callbacks.NativeAdCallbacks;
import ads.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdListener extends AdListener {
    public final NativeAdParams params;
    public final NativeAdCallbacks callbacks;

    @Override
    public void onAdClicked() {
        AdManager.nativeAdClicked = true;

        // Pre-cache ads leave isAdLoading as it is; every other type clears it on each event.
        if (this.params.adType != NativeAdType.PRE_CACHE_AD) {
            AdManager.isAdLoading = false;
        }

        this.callbacks.onClicked();
        Log.d(this.params.logTag, "Native onAdClicked native Ad");
        super.onAdClicked();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");

        if (this.params.adType != NativeAdType.PRE_CACHE_AD) {
            AdManager.isAdLoading = false;
        }

        // In debug mode the error message is also shown to the user as a long toast on the params
        // application.
        if (AdManager.isDebugMode()) {
            Toast.makeText(this.params.application,
                    new StringBuilder("Native AD Error Native: ").append(loadAdError.getMessage()).toString(), 1).show();
        }

        this.callbacks.onAdFailed(loadAdError);
        Log.e(this.params.logTag, new StringBuilder("Native failed native Ad  ").append(loadAdError.getMessage()).toString());
    }

    @Override
    public void onAdImpression() {
        // Clear the slot that matches the ad type's ordinal
        switch (this.params.adType.ordinal()) {
            // Ordinals follow NativeAdType's declaration order, so reordering the enum changes
            // which slot is cleared; ordinals above 2 clear nothing, and a null adType throws
            // here.
            case 0:
                AdManager.nativeAd = null;
                break;
            case 1:
                AdManager.nativeAdSecond = null;
                break;
            case 2:
                AdManager.nativeAdThird = null;
                break;
        }

        if (this.params.adType != NativeAdType.PRE_CACHE_AD) {
            AdManager.isAdLoading = false;
        }

        this.callbacks.onImpression();
        Log.d(this.params.logTag, "Native onAdImpression native Ad");
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        if (this.params.adType != NativeAdType.PRE_CACHE_AD) {
            AdManager.isAdLoading = false;
        }

        // A null container is allowed and left untouched.
        if (this.params.container != null) {
            this.params.container.setVisibility(View.VISIBLE);
        }

        Log.d(this.params.logTag, "Native onAdLoaded native Ad");
        super.onAdLoaded();
    }

    /**
     * Neither argument is null-checked, so a null params or callbacks fails only when the first
     * event arrives.
     */
    public NativeAdListener(NativeAdParams params, NativeAdCallbacks callbacks) {
        super();
        this.params = params;
        this.callbacks = callbacks;
    }
}
