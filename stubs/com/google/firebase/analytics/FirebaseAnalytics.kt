// Stand-in for Firebase Analytics: logEvent writes the event to the log (android.util.Log); nothing
// is sent anywhere.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

/**
 * No getInstance(Context) here, unlike Firebase.
 */
class FirebaseAnalytics private constructor() {

    @Suppress("DEPRECATION")
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString { "$it=${params.get(it)}" }
        Log.i("FirebaseAnalytics", "event $name {${values ?: ""}}")
    }

    object Param {
        const val ITEM_NAME = "item_name"
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
