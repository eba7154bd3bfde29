// Stand-in for the maker's private ad SDK's AdManager: the shared ad state (flags and the ads
// held), the "may ads be loaded" and network checks, and debug logging. No ad ever fills, so the
// held ads stay null.
package ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.ViewGroup
import com.example.adssdk.utils.AdValidationType
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.UserMessagingPlatform

object AdManager {
    private const val TAG = "AdManager"

    @JvmField var isDebug = false

    @JvmField var isAdaptiveLoading = false
    @JvmField var isBannerWithSizeLoading = false
    /** A non-pre-cache native ad request is under way. */
    @JvmField var isAdLoading = false

    @JvmField var appOpenAd: AppOpenAd? = null
    /** Whether the app-open ad may show; screens switch it off and on. */
    @JvmField var appOpenEnabled = true
    @JvmField var isShowingOpenAppAd = false
    @JvmField var isShowingInterAd = false
    @JvmField var isAdShowing = false

    @JvmField var interstitialAd: InterstitialAd? = null

    /** Native ads held by NativeAdType ordinal: 0 default, 1 pre-cache, 2 exit screen. */
    @JvmField var nativeAd: NativeAd? = null
    @JvmField var nativeAdSecond: NativeAd? = null
    @JvmField var nativeAdThird: NativeAd? = null
    @JvmField var nativeAdClicked = false

    // The same app-open switch, as the screens set it.
    var adsEnabled: Boolean
        get() = appOpenEnabled
        set(value) { appOpenEnabled = value }
    var adBlocked: Boolean
        get() = !appOpenEnabled
        set(value) { appOpenEnabled = !value }
    var adSuppressed: Boolean
        get() = !appOpenEnabled
        set(value) { appOpenEnabled = !value }
    fun setAdsDisabled(disabled: Boolean) { appOpenEnabled = !disabled }

    @JvmStatic
    fun isDebugMode(): Boolean = isDebug

    @JvmStatic
    fun logDebug(message: String) {
        if (isDebug) Log.d(TAG, message)
    }

    /** The device has a network that reaches the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun hasInternet(context: Context?): Boolean = isNetworkAvailable(context)

    fun isOnline(context: Context?): Boolean = isNetworkAvailable(context)

    /** Ads may be requested: the device is online and consent allows ads. */
    @JvmStatic
    fun canLoadAds(context: Context): Boolean =
        isNetworkAvailable(context) && UserMessagingPlatform.getConsentInformation(context).canRequestAds()

    fun canShowAd(context: Context): Boolean = canLoadAds(context)

    fun shouldShowAds(context: Context): Boolean = canLoadAds(context)

    /** Logs, in debug mode, which ad unit a screen uses for which kind of ad. */
    @JvmStatic
    fun validateAdId(screenName: String?, type: AdValidationType?, adUnitId: String?) {
        logDebug("ad unit for $screenName ($type): $adUnitId")
    }

    @JvmStatic
    fun validateAd(screenName: String?, type: AdValidationType?, adUnitId: String?) =
        validateAdId(screenName, type, adUnitId)

    @JvmStatic
    fun prepareBanner(screenName: String?, type: AdValidationType?, adUnitId: String?) =
        validateAdId(screenName, type, adUnitId)

    /** The container's size in dp; a container not laid out yet counts as the screen's width. */
    @JvmStatic
    fun getContainerSize(container: ViewGroup): ContainerSize {
        val metrics = container.resources.displayMetrics
        val widthPx = if (container.width > 0) container.width else metrics.widthPixels
        return ContainerSize(widthPx / metrics.density, container.height / metrics.density)
    }

    /** Width and height in dp; boxed, as Java callers read them with intValue(). */
    class ContainerSize(@JvmField val width: Float?, @JvmField val height: Float?)
}
