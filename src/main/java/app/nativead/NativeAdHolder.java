/*
 * Holds the ad view, ad unit id, optional container and slot settings that NativeAdViewBinder
 * reads when it places a loaded native ad, and runs AdManager.validateAd as construction ends.
 */
package app.nativead;

import android.app.Application;
import android.view.ViewGroup;

import com.example.adssdk.utils.AdValidationType;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdHolder {
    public final Application application;
    public final NativeAdView adView;
    public final String adUnitId;
    public final boolean autoLoad;
    public final ViewGroup container;
    public final int slotIndex;
    public final String logTag;

    public NativeAdHolder(String adId, AdValidationType validationType, Application activity, NativeAdView adView, String adUnitId, boolean autoLoad, ViewGroup container, int slotIndex) {
        // A null activity throws here, before any field is assigned.
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.application = activity;
        this.adView = adView;
        this.adUnitId = adUnitId;
        this.autoLoad = autoLoad;
        this.container = container;
        this.slotIndex = slotIndex;
        this.logTag = "CustomNativeAd";
        // adId and validationType are not stored; they are only passed to validateAd, which runs
        // after every field is set.
        AdManager.validateAd(adId, validationType, adUnitId);
    }
}
