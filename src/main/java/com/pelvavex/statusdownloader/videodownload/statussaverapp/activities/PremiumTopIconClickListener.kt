/*
 * Opens PremiumActivity from the top premium icon and logs the click. It uses the same
 * permissionChecked guard on MainActivity as the other top icon listeners.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.view.View

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

internal class PremiumTopIconClickListener(private val activity: MainActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        // The flag is set before launching, so repeated taps are ignored while it is true.
        // MainActivity.recentEventProcessCallback is called afterwards.
        if (!activity.permissionChecked) {
            activity.permissionChecked = true
            logAnalyticsEvent("mainScreen_premiumTopIcon", "mainScreen_premiumTopIcon->click")
            activity.startActivity(Intent(activity, PremiumActivity::class.java))
            MainActivity.recentEventProcessCallback(activity)
        }
    }
}
