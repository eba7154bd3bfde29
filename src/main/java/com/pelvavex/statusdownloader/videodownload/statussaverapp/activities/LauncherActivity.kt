/*
 * Runs the splash screen: onCreate opens a billing connection, starts a consent request and a
 * countdown, and onPause and onResume stop and restart that countdown. The static helpers take the
 * activity as their argument and read its sharedPreferences and tag. onDestroy cancels the timer
 * and ends the billing connection.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import app.billing.ViewUtils
import app.ui.listeners.BillingSetupListener
import app.ui.listeners.HiltLauncherBaseActivity
import app.ui.listeners.LauncherCountDownTimer
import com.android.billingclient.api.BillingClient
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.isInApp
import adpool.Pool
import config.AppConfig
import consent.ConsentManager

/**
 * The splash screen: restores earlier purchases through the billing client while a countdown runs,
 * then opens the privacy screen until its terms are accepted, else the start screen.
 */
class LauncherActivity : HiltLauncherBaseActivity() {

    @JvmField
    val tag = "LauncherActivity"

    /**
     * This is lateinit and is not assigned here, so reading it in navigateToNextScreen or
     * showInterstitialAd before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    @JvmField
    var paused = false

    /**
     * While this is true, onPause neither marks the activity paused nor cancels the timer, and
     * onResume starts no new countdown.
     */
    @JvmField
    var finishing = false

    @JvmField
    var timer: CountDownTimer? = null

    private var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)

        // The purchase-update listener ignores every update, and BillingSetupListener is handed
        // both the client and this activity.
        billingClient = BillingClient.newBuilder(this)
            .setListener { _, _ -> }
            .enablePendingPurchases()
            .build()
            .also { it.startConnection(BillingSetupListener(it, this)) }

        ConsentManager(this, tag, 0, false, false, null).gatherConsent {}

        // The timer is kept in a field so that onPause and onDestroy can cancel it.
        timer = LauncherCountDownTimer(SPLASH_MILLIS, this).start()
    }

    override fun onPause() {
        super.onPause()
        if (!finishing) {
            paused = true
            timer?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // A countdown stopped by onPause goes on from the time it had left.
        if (paused && !finishing) {
            paused = false
            timer = LauncherCountDownTimer(ViewUtils.remainingMillis, this).start()
        }
    }

    override fun onDestroy() {
        timer?.cancel()
        billingClient?.endConnection()
        super.onDestroy()
    }

    companion object {
        private const val SPLASH_MILLIS = 3000L

        @JvmStatic
        fun navigateToNextScreen(activity: LauncherActivity) {
            // A missing key reads as false, so a first launch goes to PublicPrivacyActivity.
            val privacyAgreed = activity.sharedPreferences.getBoolean("PrivacyAgree", false)
            Log.d(activity.tag, "navigateToNextScreen: privacyAgreed=$privacyAgreed")
            val next = if (privacyAgreed) StartAppActivity::class.java else PublicPrivacyActivity::class.java
            activity.startActivity(Intent(activity, next))
            activity.finish()
        }

        @JvmStatic
        fun showInterstitialAd(activity: LauncherActivity) {
            if (activity.isInApp(activity.sharedPreferences)) return
            // The slot is enabled only when val_interstitialStartApp is exactly true, so a null
            // config counts as off. All four callbacks are empty, so nothing here waits on the ad.
            Pool(activity).showInterstitialAd(
                activity.getString(R.string.interstitialStartApp),
                AppConfig.adsConfig.val_interstitialStartApp == true,
                {}, {}, {}, {}
            )
        }
    }
}
