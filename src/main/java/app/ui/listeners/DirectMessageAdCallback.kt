package app.ui.listeners

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.DirectMessageActivity

/**
 * Hands the loaded interstitial of the direct chat screen to the activity, which shows it when the
 * user leaves; a failed load leaves the activity without one.
 */
class DirectMessageAdCallback(private val activity: DirectMessageActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        // This replaces any earlier ad, so the activity holds only the latest load.
        activity.interstitialAd = interstitialAd
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // Cleared so an ad from an earlier load is not kept after a failed one.
        activity.interstitialAd = null
    }
}
