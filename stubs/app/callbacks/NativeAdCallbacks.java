// Stand-in for the maker's private ad SDK's native ad callbacks: what a native ad slot hears of
// its ad.
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdCallbacks {
    void bindAd(NativeAd nativeAd);

    void onAdFailed(LoadAdError error);

    void onClicked();

    void onImpression();
}
