// Stand-in for the maker's private ad SDK's banner callback: the events of one banner load.
package callbacks;

import com.google.android.gms.ads.AdView;

public interface BannerCallback {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(String message);

    void onAdImpression();

    void onAdLoaded(AdView adView);

    void onAdOpened();
}
