/*
 * Turns the auto-save feature off by writing AUTO_SAVE as false, unchecking its switch, and then
 * stopping the notification service only if NEW_NOTIFICATION, AUTO_SAVE and PRIVATE_STATUS all
 * read false.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent

import androidx.appcompat.widget.SwitchCompat

class StopAutoServiceAction(
    private val activity: MainActivity,
    private val switchView: SwitchCompat,
    private val intent: Intent,
) : () -> Unit {

    override fun invoke() {
        // apply() writes to disk in the background but updates the in-memory values at once, so
        // the check below already reads AUTO_SAVE as false.
        activity.sharedPreferences
            .edit()
            .putBoolean("AUTO_SAVE", false)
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
