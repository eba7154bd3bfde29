/*
 * Opens SevenDayOlderActivity from the seven-day button and logs the click. It is guarded by
 * MainActivity's permissionChecked flag, like the other top icon listeners.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.view.View

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

internal class SevenDayTopIconClickListener(private val activity: MainActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        try {
            if (!activity.permissionChecked) {
                activity.permissionChecked = true
                logAnalyticsEvent(
                    "main_screen_seven_button", "main_screen_seven_button->click"
                )
                activity.startActivity(Intent(activity, SevenDayOlderActivity::class.java))
                MainActivity.recentEventProcessCallback(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the guard is cleared at once so the button stays usable. On success it is
            // left for MainActivity.recentEventProcessCallback to handle instead.
            activity.permissionChecked = false
        }
    }
}
