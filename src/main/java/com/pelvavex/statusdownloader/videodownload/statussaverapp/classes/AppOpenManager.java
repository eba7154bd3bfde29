/*
 * Loads one app-open ad through the ad library's loader, keeps it with its load time, and shows it
 * when onStart runs unless the current activity is the splash or permission screen. The
 * constructor registers for activity lifecycle callbacks on appController, which keep
 * currentActivity current, and also passes the object to u.d.j.a. onStart either shows the stored
 * ad or calls loadAd, whose callback fills appOpenAd and loadTimeMillis for isAdAvailable to test.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.classes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import c.p.g_2;
import c.p.k;
import c.p.t;
import c.p.u;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PermissionActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.SplashActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.StartAppActivity;

import d.d.b.b.a.m;
import d.d.b.b.a.u.a;
import d.d.b.b.f.a.ah;
import d.d.b.b.f.a.an;
import d.d.b.b.f.a.aq;
import d.d.b.b.f.a.bq;
import d.d.b.b.f.a.in;
import d.d.b.b.f.a.lo;
import d.d.b.b.f.a.on;
import d.d.b.b.f.a.qn;
import d.d.b.b.f.a.rm;
import d.d.b.b.f.a.sm;
import d.d.b.b.f.a.x10;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements k, Application.ActivityLifecycleCallbacks {

    public a appOpenAd = null;
    public static boolean isAdShowing;

    public a.a_2 loadCallback;
    public long loadTimeMillis = 0;

    public final AppController appController;
    public Activity currentActivity;

    public AppOpenManager(AppController appController) {
        this.appController = appController;
        this.appController.registerActivityLifecycleCallbacks(this);
        u.d.j.a(this);
    }

    /**
     * Returns early while a stored ad is still fresh, so a new request starts only when none is
     * held or the held one is four hours old.
     */
    public void loadAd() {
        if (isAdAvailable()) return;
        loadCallback = new a.a_2() {

            // Ignores its argument and stores nothing, so the next onStart without an ad calls
            // loadAd again.
            @Override
            public void a(m loadAdError) {
            }

            @Override
            public void b(Object loadedAd) {
                AppOpenManager.this.appOpenAd = (a) loadedAd;
                // The timestamp is taken when the ad arrives, so the four-hour window counts from
                // delivery.
                loadTimeMillis = (new Date()).getTime();
            }
        };
        aq requestBuilder = new aq();
        requestBuilder.d.add("TEST_DEVICE_ID_PLACEHOLDER");
        bq request = new bq(requestBuilder);
        Application context = appController;
        String adUnitId = context.getString(R.string.appOpenId);
        a.a_2 callback = loadCallback;
        d.d.b.b.a.x.a.g(context, "Context cannot be null.");
        d.d.b.b.a.x.a.g(adUnitId, "adUnitId cannot be null.");
        x10 adapterCreator = new x10();
        rm requestConverter = rm.a;
        // Create the ad loader for this unit and hand it the request and the load callback
        try {
            // A RemoteException from building or calling the loader is caught below, so a failed
            // remote call does not escape loadAd.
            sm adSize = sm.d();
            on clientFactory = qn.a.c;
            lo adLoader = (lo) new in(clientFactory, context, adSize, adUnitId, adapterCreator).d(context, false);
            an orientation = new an(1);
            if (adLoader != null) {
                adLoader.l2(orientation);
                adLoader.v0(new ah(callback, adUnitId));
                adLoader.S(requestConverter.a(context, request));
            }
        } catch (RemoteException e) {
            d.d.b.b.a.x.a.O2("#007 Could not call remote method.", e);
        }
    }

    public boolean isAdAvailable() {
        // Four hours is 14,400,000 ms. An ad loaded at time T counts as available until T +
        // 14,399,999, after which loadAd requests a new one.
        boolean wasLoadTimeLessThanNHoursAgo = (new Date()).getTime() - loadTimeMillis < (1000 * 60 * 60 * 4);
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo;
    }

    /**
     * Runs for the ON_START event named in its annotation. With isAdShowing false and a fresh ad
     * held, it shows the ad; otherwise it requests one.
     */
    @t(g_2.a.ON_START)
    public void onStart() {
        if (!isAdShowing && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);

            SplashActivity splashActivity = new SplashActivity();
            PermissionActivity permissionActivity= new PermissionActivity();
            StartAppActivity startAppActivity  = new StartAppActivity();
            String currentClass = currentActivity.getClass().toString();
            String startClass = startAppActivity.getClass().toString();
            String permissionClass = permissionActivity.getClass().toString();

            // Class names are compared case-insensitively. On SplashActivity or PermissionActivity
            // nothing is shown and the ad stays stored for a later start.
            if (currentClass.equalsIgnoreCase(splashActivity.getClass().toString()) || (currentClass.equalsIgnoreCase(permissionClass))) {

            } else {
                // The callback object is attached to the ad before b is called with the current
                // activity.
                appOpenAd.a(fullScreenContentCallback);
                appOpenAd.b(currentActivity);
            }

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed activities both become currentActivity, which onStart passes to the
        // ad.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference; the next start or resume sets it again.
        currentActivity = null;
    }
}
