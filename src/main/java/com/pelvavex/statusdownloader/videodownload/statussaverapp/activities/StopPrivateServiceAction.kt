/*
 * Turns the private-status feature off by writing PRIVATE_STATUS as false, unchecking its switch,
 * and stopping the notification service when none of the three feature flags is set.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent

import androidx.appcompat.widget.SwitchCompat

class StopPrivateServiceAction(
    private val activity: MainActivity,
    private val switchView: SwitchCompat,
    private val intent: Intent,
) : () -> Unit {

    override fun invoke() {
        // The in-memory value changes as soon as apply() returns, so PRIVATE_STATUS is already
        // false for the check below; a key that was never written also counts as false.
        activity.sharedPreferences
            .edit()
            .putBoolean("PRIVATE_STATUS", false)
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
