/*
 * Turns the new-notification feature off by writing NEW_NOTIFICATION as false and unchecking its
 * switch, then stops the notification service if all three feature flags are false.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent

import androidx.appcompat.widget.SwitchCompat

class StopServiceAction(
    private val activity: MainActivity,
    private val switchView: SwitchCompat,
    private val intent: Intent,
) : () -> Unit {

    override fun invoke() {
        // apply() updates the in-memory preferences at once, so the check below already reads
        // NEW_NOTIFICATION as false.
        activity.sharedPreferences
            .edit()
            .putBoolean("NEW_NOTIFICATION", false)
            .apply()
        switchView.isChecked = false
        // Stop the service only once no feature needs it any more
        if (
            !activity.sharedPreferences
                .getBoolean("NEW_NOTIFICATION", false) &&
            !activity.sharedPreferences
                .getBoolean("AUTO_SAVE", false) &&
            !activity.sharedPreferences
                .getBoolean("PRIVATE_STATUS", false)
        ) {
            MainActivity.stopNotificationService(activity, intent)
        }
    }
}
