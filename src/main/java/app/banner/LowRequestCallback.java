/*
 * Adapts BannerCallback events to optional Kotlin lambdas and manages the container's visibility
 * around them. A failed load hides the container before calling onFailed. A successful load shows
 * it before calling onLoaded with the delivered AdView. onAdValidate is not an override;
 * BannerAdLoader calls it directly when no banner is requested. Close events are dropped.
 */
package app.banner;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import ads.AdManager;
import callbacks.BannerCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LowRequestCallback implements BannerCallback {

    public final Function0<Unit> onClicked;

    public final FrameLayout container;
    public final Function0<Unit> onFailed;
    public final Function0<Unit> onValidated;
    public final Function0<Unit> onImpression;
    public final Function1<AdView, Unit> onLoaded;
    public final Function0<Unit> onOpened;

    public LowRequestCallback(Function0<Unit> onClicked, FrameLayout container, Function0<Unit> onFailed, Function0<Unit> onValidated, Function0<Unit> onImpression, Function1<? super AdView, Unit> onLoaded, Function0<Unit> onOpened) {
        this.onClicked = onClicked;
        this.container = container;
        this.onFailed = onFailed;
        this.onValidated = onValidated;
        this.onImpression = onImpression;
        // This unchecked cast works because a function that accepts a supertype of AdView also
        // accepts an AdView, and generic types are erased at runtime.
        this.onLoaded = (Function1<AdView, Unit>) onLoaded;
        this.onOpened = onOpened;
    }

    @Override
    public void onAdFailedToLoad(String message) {

        AdManager.logDebug("simple1Banner low req  onAdFailedToLoad ");


        // The container is hidden first, so onFailed already sees it gone.
        container.setVisibility(View.GONE);
        Function0<Unit> function0 = onFailed;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onAdLoaded(AdView adView) {

        AdManager.logDebug("simple1Banner low req  onAdLoaded ");


        //Show container
        container.setVisibility(View.VISIBLE);
        // Runs after the container is visible, with whatever view the listener passed, which may
        // be null.
        Function1<AdView, Unit> function1 = onLoaded;
        if (function1 != null) {
            function1.invoke(adView);
        }
    }

    /**
     * This method leaves visibility alone; BannerAdLoader hides the container right after calling
     * it.
     */
    public void onAdValidate() {

        AdManager.logDebug("simple1Banner low req  onAdValidate ");

        Function0<Unit> function0 = onValidated;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onAdClicked() {
        Function0<Unit> function0 = onClicked;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onAdClosed() {
        // Ignore
    }

    @Override
    public void onAdImpression() {
        Function0<Unit> function0 = onImpression;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onAdOpened() {
        Function0<Unit> function0 = onOpened;
        if (function0 != null) {
            function0.invoke();
        }
    }

}
