// Stand-in for the maker's private ad SDK's interstitial pool: loads one interstitial into
// AdManager.interstitialAd and shows it. No ad ever fills, so loads end in onFailed and there is
// never an ad to show.
package adpool

import android.app.Activity
import ads.AdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class Pool(private val activity: Activity) {

    fun loadInterstitialAdPool(
        adUnitId: String,
        remote: Boolean,
        onLoaded: () -> Unit,
        onFailed: () -> Unit,
        onAlreadyLoaded: () -> Unit,
        onNoInternet: () -> Unit
    ) {
        when {
            AdManager.interstitialAd != null -> onAlreadyLoaded()
            !AdManager.isNetworkAvailable(activity) -> onNoInternet()
            !remote -> onFailed()
            else -> InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        AdManager.interstitialAd = ad
                        onLoaded()
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        AdManager.interstitialAd = null
                        AdManager.logDebug("interstitial $adUnitId failed: ${error.message}")
                        onFailed()
                    }
                })
        }
    }

    fun showInterstitialAd(
        adUnitId: String,
        remote: Boolean,
        onShown: () -> Unit,
        onDismissed: () -> Unit,
        onFailedToShow: () -> Unit,
        onNoInternet: () -> Unit
    ) {
        val ad = AdManager.interstitialAd
        when {
            !AdManager.isNetworkAvailable(activity) -> onNoInternet()
            ad == null || !remote -> onFailedToShow()
            else -> {
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        AdManager.isShowingInterAd = true
                        onShown()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        AdManager.isShowingInterAd = false
                        AdManager.interstitialAd = null
                        onDismissed()
                    }

                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        AdManager.isShowingInterAd = false
                        AdManager.interstitialAd = null
                        onFailedToShow()
                    }
                }
                ad.show(activity)
            }
        }
    }
}
