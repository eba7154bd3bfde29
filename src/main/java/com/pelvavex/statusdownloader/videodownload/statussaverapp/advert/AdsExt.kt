/*
 * Extension functions on Activity that show the download interstitial. A stored purchase flag in
 * the given SharedPreferences can skip the ad. Otherwise the ad unit string and the remote-config
 * switch are passed on to Pool.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.advert

import android.app.Activity
import android.content.SharedPreferences
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import adpool.Pool
import config.AppConfig

/**
 * The purchase flag defaults to false when the "inApp" key was never written, so ads stay on by
 * default.
 */
fun Activity.isInApp(sharedPreferences: SharedPreferences): Boolean {
    return sharedPreferences.getBoolean("inApp", false)
}

// Shows the download interstitial unless the user has bought the in-app product
fun Activity.showDownloadAd(sharedPreferences: SharedPreferences) {
    // Any Throwable from creating Pool or showing the ad is only printed, never passed on to the
    // caller.
    try {
        if (!isInApp(sharedPreferences)) {
            // The switch argument is true only when the config value is exactly true, so null
            // turns the ad off. All four callbacks do nothing.
            Pool(this).showInterstitialAd(
                getString(R.string.interstitialNavWhatsappStatus),
                AppConfig.adsConfig.val_interstitialNavWhatsappStatus == true,
                {

                }, {

                }, {

                }, {

                }
            )
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
