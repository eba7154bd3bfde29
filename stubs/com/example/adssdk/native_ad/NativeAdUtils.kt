// Stand-in for the maker's private ad SDK's NativeAdUtils: requests a native ad for a slot. No ad
// ever fills, so a request ends in onFailed (on the main thread); a slot whose remote switch is off,
// or where ads may not be loaded, gets onValidate at once and nothing is requested.
package com.example.adssdk.native_ad

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import ads.AdManager
import com.google.android.gms.ads.nativead.MediaView

class NativeAdUtils(private val application: Application) {

    fun loadNativeAd(
        adUnitId: String,
        remote: Boolean,
        adFrame: ViewGroup?,
        adView: View?,
        iconView: ImageView?,
        headlineView: TextView?,
        bodyView: TextView?,
        callToActionView: Button?,
        mediaView: MediaView?,
        extraViews: List<View>?,
        onLoaded: () -> Unit,
        onFailed: () -> Unit,
        onValidate: () -> Unit,
        nativeAdType: NativeAdType
    ) {
        if (!remote || !AdManager.canLoadAds(application)) {
            onValidate()
            return
        }
        if (nativeAdType != NativeAdType.PRE_CACHE_AD) AdManager.isAdLoading = true
        Handler(Looper.getMainLooper()).post {
            if (nativeAdType != NativeAdType.PRE_CACHE_AD) AdManager.isAdLoading = false
            AdManager.logDebug("native $adUnitId ($nativeAdType) failed: No fill.")
            onFailed()
        }
    }

    /** The same request, under the parameter names the exit screen uses. */
    fun nativeAdRecycler(
        name: String,
        native: Boolean,
        nativeFrame: ViewGroup?,
        nativeShimmer: View?,
        nativeShimmerView: ImageView?,
        nativeShimmerTitle: TextView?,
        nativeShimmerBody: TextView?,
        nativeShimmerButton: Button?,
        nativeShimmerMedia: MediaView?,
        nativeShimmerArray: List<View>?,
        onAdFailure: () -> Unit,
        onAdAvailable: () -> Unit,
        onAdShown: () -> Unit,
        adPlacement: NativeAdType
    ) = loadNativeAd(
        name, native, nativeFrame, nativeShimmer, nativeShimmerView, nativeShimmerTitle, nativeShimmerBody,
        nativeShimmerButton, nativeShimmerMedia, nativeShimmerArray,
        onLoaded = onAdAvailable, onFailed = onAdFailure, onValidate = onAdShown, nativeAdType = adPlacement
    )
}
