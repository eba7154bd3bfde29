/*
 * Shows an app open ad when the process comes to the foreground and loads one when none is ready.
 * The constructor registers the instance for activity callbacks and as a process lifecycle
 * observer. The activity callbacks only track the current activity, and the ON_START handler
 * decides whether to show an ad. Loading runs through a high, medium and low chain: a tier is
 * skipped when its id is null or its remote flag is off, and a failed load moves on to the next
 * tier. The loaded ad is kept in a shared static AdManager field and its load time in
 * lastLoadTime; onStart reads both and shows the ad on the main thread after adDelay milliseconds.
 */
package com.example.adssdk.open_app_ad;

import config.AppConfig;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.example.adssdk.utils.AdValidationType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Date;

import billing.PremiumState;

import ads.AdManager;

import callbacks.HighAdCallback;
import callbacks.LowAdCallback;
import callbacks.MediumAdCallback;

public final class OpenAppAd implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set by the created, started and resumed callbacks and set to null by any destroy, so it can
     * be null at show time; every show path checks it.
     */
    public Activity currentActivity;
    public boolean loading;
    /**
     * Milliseconds given to postDelayed before the show; at its default of 0 the show still runs
     * on a later turn of the main loop.
     */
    public long adDelay;
    public final Application application;
    /**
     * Wall-clock milliseconds of the last successful load in any tier, read by isAdAvailable.
     */
    public long lastLoadTime;
    /**
     * Replaced each time a tier starts a load, so it holds the callback of the latest tier tried.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final String highAdId;
    public final String mediumAdId;
    public final String lowAdId;
    public final String TAG = "OpenAppAd";
    public final Handler mainHandler;
    /**
     * Compared against currentActivity.getClass().getName() in onStart, so entries must be fully
     * qualified class names.
     */
    public ArrayList<String> excludedActivities;

    /**
     * Static, so shared by all instances; onStart uses the first true flag, in the order high,
     * medium, low, to pick which full-screen callback to attach.
     */
    public static boolean remoteHighEnabled = true;
    public static boolean remoteMediumEnabled = true;
    public static boolean remoteLowEnabled = true;

    public OpenAppAd(Application app, String highId, String mediumId, String lowId) {
        this.application = app;
        // Only the low-tier id is used; the high and medium ids are ignored.
        this.highAdId = null;
        this.mediumAdId = null;
        this.lowAdId = lowId;
        mainHandler = new Handler(Looper.getMainLooper());
        excludedActivities = new ArrayList<>();
        application.registerActivityLifecycleCallbacks(this);
        // If the process is already started, the lifecycle registry sends ON_START to a new
        // observer at once, so onStart can run inside this constructor while currentActivity is
        // still null.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (lowId != null) {
            AdManager.validateAdId("AppOpenAd", AdValidationType.APP_OPEN_AD_LOW, lowId);
        }
    }

    public final boolean isAdAvailable() {
        // A loaded ad is considered valid for four hours.
        return AdManager.appOpenAd != null && (new Date().getTime() - lastLoadTime < 14400000L);
    }

    public final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public final void loadHighAd() {
        boolean willShow = AdManager.isNetworkAvailable(application);
        // With no network the whole chain stops here, and neither medium nor low is tried.
        if (!willShow) return;
        // Because the constructor sets highAdId to null, this method always goes to loadMediumAd.
        if (highAdId != null && remoteHighEnabled) {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    // Storing the ad in the static AdManager field is what makes isAdAvailable
                    // true and gives onStart an ad to show.
                    AdManager.appOpenAd = ad;
                    lastLoadTime = new Date().getTime();
                    super.onAdLoaded(ad);
                    Log.d(TAG, "onAdLoaded: high open all screen LOADED");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.e(TAG, "onAdFailedToLoad: high open all screen FAIL: " + loadAdError.getMessage());
                    // A failure hands over to the next tier, so one loadHighAd call can lead to
                    // loads in several tiers, one after another.
                    loadMediumAd();
                }
            };
            AdRequest request = buildAdRequest();
            if (highAdId != null)
                AppOpenAd.load(application.getApplicationContext(), highAdId, request, loadCallback);
        } else {
            loadMediumAd();
        }
    }

    public final void loadMediumAd() {
        boolean willShow = AdManager.isNetworkAvailable(application);
        if (!willShow) {
            return;
        }
        if (mediumAdId != null && remoteMediumEnabled) {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    AdManager.appOpenAd = ad;
                    lastLoadTime = new Date().getTime();
                    super.onAdLoaded(ad);
                    Log.d(TAG, "onAdLoaded: Medium open all screen LOADED");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.e(TAG, "onAdFailedToLoad: Medium open all screen FAIL: " + loadAdError.getMessage());
                    loadLowAd();
                }
            };
            AdRequest request = buildAdRequest();
            if (mediumAdId != null)
                AppOpenAd.load(application.getApplicationContext(), mediumAdId, request, loadCallback);
        } else {
            loadLowAd();
        }
    }

    public final void loadLowAd() {
        // The last tier checks the network itself because it can be reached straight from
        // loadMediumAd; the else branch covers a null id, the remote flag being off, or no
        // network.
        if (lowAdId != null && remoteLowEnabled && AdManager.isNetworkAvailable(application)) {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    AdManager.appOpenAd = ad;
                    lastLoadTime = new Date().getTime();
                    super.onAdLoaded(ad);
                    Log.d("LOG_TAG", "onAdLoaded: Low open all screen LOADED");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.e(TAG, "onAdFailedToLoad: Low open all screen FAIL: " + loadAdError.getMessage());
                }
            };
            Log.d(TAG, "low ad id " + lowAdId);
            AdRequest request = buildAdRequest();
            if (lowAdId != null)
                AppOpenAd.load(application.getApplicationContext(), lowAdId, request, loadCallback);
        } else {
            Log.d(TAG, "loadAppOpenFail : remote : " + remoteLowEnabled + " purchased: " + PremiumState.isPremium);
            boolean willShow = AdManager.isDebugMode();
            // The snackbar appears only in debug mode, and the catch stops a failure to show it
            // from reaching the caller.
            if (willShow) {
                if (currentActivity != null && currentActivity.getWindow() != null && currentActivity.getWindow().getDecorView() != null && currentActivity.getWindow().getDecorView().getRootView() != null) {
                    try {
                        Snackbar.make(currentActivity.getWindow().getDecorView().getRootView(), "There is no internet connection available or app open ads remote value is false or app is purchased by user", Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // The checks run in this order: global switch, premium or another full-screen ad showing,
        // then the excluded activity; any of them ends the call before an ad is shown or loaded.
        if (!AdManager.appOpenEnabled) {
            Log.i(TAG, "App Open disabled by class: " + AppConfig.disabledByClass);
            return;
        }
        // Returning while an interstitial or another open ad is showing keeps two full-screen ads
        // from overlapping.
        if (PremiumState.isPremium || AdManager.isShowingOpenAppAd || AdManager.isShowingInterAd) {
            return;
        }

        if (excludedActivities.isEmpty())
            Log.i(TAG, "You can pass excluded array list of activities e.g: " + " OpenAppAd(this, ads ids ).setExcludedActivities(arrayListOf(HomeActivity::class.java))");

        // With no tracked activity the name is null, so the activity is treated as not excluded
        // unless null was added to the list.
        String currentActivityClassName = currentActivity != null ? currentActivity.getClass().getName() : null;
        if (excludedActivities.contains(currentActivityClassName)) {
            return;
        }

        Log.d(TAG, "Will show ad open " + "isShowingOpenAppAd: " + AdManager.isShowingOpenAppAd + " isAdAvailable: " + isAdAvailable() + "  isShowingInterAd: " + AdManager.isShowingInterAd);
        // When no ad is available, a load starts with the high tier; the ad it fetches can only be
        // shown on a later ON_START, not this one.
        if (isAdAvailable()) {
            // The flags choose only the callback class; the ad shown is whatever
            // AdManager.appOpenAd holds, whichever tier loaded it.
            if (remoteHighEnabled) {
                Log.d(TAG, "remoteValueNewHigh " + remoteHighEnabled);
                HighAdCallback callback = new HighAdCallback(this);
                if (AdManager.appOpenEnabled) mainHandler.postDelayed(() -> {
                    // The ad and the activity are read again when the posted task runs, since
                    // either can change during adDelay.
                    AppOpenAd loadedAd = AdManager.appOpenAd;
                    if (loadedAd != null && currentActivity != null) {
                        loadedAd.show(currentActivity);
                    }
                }, adDelay);

                AppOpenAd ad = AdManager.appOpenAd;
                if (ad != null) {
                    // The callback is attached now, before the posted show runs, so it is in place
                    // when the ad is displayed.
                    ad.setFullScreenContentCallback(callback);
                }
                Log.d(TAG, " cr   " + currentActivityClassName);
            } else if (remoteMediumEnabled) {
                Log.d(TAG, "remoteValueNewMedium " + remoteMediumEnabled);
                MediumAdCallback callback = new MediumAdCallback(this);
                if (AdManager.appOpenEnabled) mainHandler.postDelayed(() -> {
                    AppOpenAd loadedAd = AdManager.appOpenAd;
                    if (loadedAd != null && currentActivity != null) {
                        loadedAd.show(currentActivity);
                    }
                }, adDelay);

                AppOpenAd ad = AdManager.appOpenAd;
                if (ad != null) {
                    ad.setFullScreenContentCallback(callback);
                }
                Log.d(TAG, " cr   " + currentActivityClassName);
            } else if (remoteLowEnabled) {
                Log.d(TAG, "remoteValueNewLow " + remoteLowEnabled);
                LowAdCallback callback = new LowAdCallback(this);
                if (AdManager.appOpenEnabled) mainHandler.postDelayed(() -> {
                    AppOpenAd loadedAd = AdManager.appOpenAd;
                    if (loadedAd != null && currentActivity != null) {
                        loadedAd.show(currentActivity);
                    }
                }, adDelay);

                AppOpenAd ad = AdManager.appOpenAd;
                if (ad != null) {
                    ad.setFullScreenContentCallback(callback);
                }
                Log.d(TAG, " cr   " + currentActivityClassName);
            }
        } else {
            Log.d(TAG, "Can not show ad.");
            loadHighAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Each of the created, started and resumed callbacks overwrites the field, so it follows
        // the activity that changed state most recently.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared whichever activity is destroyed, even one other than the activity currently
        // held.
        currentActivity = null;
    }
}
