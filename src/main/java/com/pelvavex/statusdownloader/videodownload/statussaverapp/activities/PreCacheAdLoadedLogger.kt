/*
 * Logs the exit-screen native pre-cache event with an adLoaded label each time it is invoked.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object PreCacheAdLoadedLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_pre_cache_native_exit", "adLoaded"
    )
}
