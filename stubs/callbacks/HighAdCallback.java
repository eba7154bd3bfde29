// Stand-in for the maker's private ad SDK's app-open show callback (high tier): keeps
// AdManager's app-open state while the ad is on screen, and drops the ad once it is gone, so the
// owner's next start loads a new one. No ad ever fills, so it never fires here.
package callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.AdManager;

public class HighAdCallback extends FullScreenContentCallback {
    /** @param owner the app-open ad manager that shows the ad */
    public HighAdCallback(Object owner) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.isShowingOpenAppAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.appOpenAd = null;
        AdManager.isShowingOpenAppAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        AdManager.appOpenAd = null;
        AdManager.isShowingOpenAppAd = false;
    }
}
