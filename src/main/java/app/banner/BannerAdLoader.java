/*
 * Starts a low-request adaptive banner for an activity and reports its progress through optional
 * Kotlin lambdas. When the banner may be requested, it builds a BannerRequest and a
 * LowRequestCallback, then hands both to a BannerLayoutListener registered on the container's
 * ViewTreeObserver. When it may not, it calls onValidated, hides the container and, if a network
 * is available, shows a Snackbar. A finishing or destroyed activity gets no request and no
 * callbacks. load returns this, so calls can be chained.
 */
package app.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.example.adssdk.utils.AdValidationType;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import ads.AdManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import billing.PremiumState;

/**
 Usage

 BannerAdLoader(activity)
 .load(
 bannerId = bannerId,
 remote = true,
 container = frameLayout,
 onClicked = {},
 onFailed = {},
 onImpression = {},
 onLoaded = {},
 onOpened = {},
 onValidated = {}
 )

 */
public final class BannerAdLoader {

    /**
     * Used for the lifecycle check, ad eligibility, the network check and finding a window for the
     * Snackbar.
     */
    public final Activity activity;

    /**
     * Only the screen-name warning uses this tag; the request and its listeners log under
     * "bannerLogs".
     */
    public final String logTag = "BannerAdUtils";

    public BannerAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any of the lambdas may be null, because LowRequestCallback checks each one before invoking
     * it. The same loader is returned whether or not a banner was requested.
     */
    public final BannerAdLoader load(String bannerId,
                                     boolean remote, // remote config value for banner ads
                                     FrameLayout container,
                                     Function0<Unit> onClicked,
                                     Function0<Unit> onFailed, // invoked after the container is hidden
                                     Function0<Unit> onImpression,
                                     Function1<? super AdView, Unit> onLoaded, // invoked after the container is shown
                                     Function0<Unit> onOpened,
                                     Function0<Unit> onValidated // invoked when no banner is requested
    ) {
        // If either check fails, the container's visibility is left as it was.
        if (!activity.isDestroyed() && !activity.isFinishing()) {


            AdManager.logDebug("simple1Banner low req  remote true  ");




            // The container is shown before the decision is made; the else branch hides it again,
            // and a failed load hides it through LowRequestCallback.
            container.setVisibility(View.VISIBLE);

            Log.w(logTag, "Ad validation screen Name not set");

            // The constructor calls AdManager.prepareBanner and reads the container's size right
            // away, before any layout listener has run.
            BannerRequest bannerRequest = new BannerRequest(
                    "NO_SCREEN_NAME_PROVIDED",
                    AdValidationType.BANNER_AD_LOW,
                    activity,
                    container,
                    bannerId,
                    "Adaptive",
                    remote
            );

            // The callback is built on both branches, because the else branch also needs its
            // onAdValidate.
            LowRequestCallback callback = new LowRequestCallback(
                    onClicked,
                    container,
                    onFailed,
                    onValidated,
                    onImpression,
                    onLoaded,
                    onOpened
            );

            /** preparing banner ad */
            // load only if ads can be loaded, remote allows it and the app isn't purchased
            if (AdManager.canLoadAds(activity)
                    && bannerRequest.remote
                    && !PremiumState.isPremium ) {

                Log.d("bannerLogs", "loadAdaptiveBanner : bannerId : " + bannerRequest.bannerId);
                Log.d("bannerLogs", "loadAdaptiveBanner : remote : " + bannerRequest.remote);

                // wait for the container's layout before loading the banner
                ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
                ViewTreeObserver treeObserver = viewTreeObserver;
                // If the observer is no longer alive, no listener is added, no load starts and no
                // lambda fires.
                if (treeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(new BannerLayoutListener(bannerRequest, callback));
                }
            } else {
                //banner is validated
                callback.onAdValidate();
                // This runs after onValidated, so that lambda still sees the container as visible.
                container.setVisibility(View.GONE);

                Log.d(
                        "bannerLogs",
                        "loadBannerFail : " +
                                "remote : " + bannerRequest.remote +
                                " purchased: " + PremiumState.isPremium
                );

                // The Snackbar appears only when a network is available; otherwise this branch
                // ends silently.
                if (AdManager.isNetworkAvailable(activity)) {

                    View rootView = null;

                    Window window = (activity).getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        rootView = decorView != null ? decorView.getRootView() : null;
                    }

                    // Snackbar.make needs a view from which to find a parent, so the container is
                    // used when the window or its decor view is null.
                    View view2 = rootView != null ? rootView : container;

                    String str = "There is no internet connection available or banner ads remote value is false or app is purchased by user";
                    // A duration of 0 equals Snackbar.LENGTH_LONG.
                    Snackbar snackBar = Snackbar.make(view2, str, 0);
                    snackBar.show();

                }
            }
        }
        return this;
    }
}
