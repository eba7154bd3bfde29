/*
 * Bundles the inputs for one native ad request: the application, the ad unit id, an enabled flag,
 * an optional container, a slot index and the ad type. NativeAdListener reads the ad type to skip
 * isAdLoading for pre-cache ads and to pick the slot it clears.
 */
package app.nativead;

import android.app.Application;
import android.view.ViewGroup;

import com.example.adssdk.native_ad.NativeAdType;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdParams {
    public final Application application;
    public final String adId;
    public final boolean isEnabled;
    public final ViewGroup container;
    public final NativeAdType adType;
    public final int slotIndex;
    public final String logTag;

    /**
     * Only activity and nativeAdId throw when null; a null adType passes here but throws later in
     * NativeAdListener.onAdImpression.
     */
    public NativeAdParams(Application activity, String nativeAdId, boolean isEnabled, ViewGroup container, NativeAdType adType, int slotIndex) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(nativeAdId, "nativeAdId");
        this.application = activity;
        this.adId = nativeAdId;
        this.isEnabled = isEnabled;
        this.container = container;
        this.adType = adType;
        this.slotIndex = slotIndex;
        this.logTag = "fullNative";
    }
}
