package common

import android.app.Activity
import android.content.SharedPreferences

/**
 * Records, when the exit screen (the activity passed in) opens, that the user's first visit after
 * install is over: "USER_FIRST_VISIT_AFTER_INSTALL" becomes true. MainActivity reads the flag before
 * it shows its interstitial on the way to the exit screen.
 */
class PreferenceTracker(sharedPreferences: SharedPreferences, @Suppress("UNUSED_PARAMETER") activity: Activity) {
    init {
        sharedPreferences.edit().putBoolean("USER_FIRST_VISIT_AFTER_INSTALL", true).apply()
    }
}
