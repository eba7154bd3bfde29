/*
 * Logs the exit-screen native pre-cache event with an adValidate label each time it is invoked.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object PreCacheAdValidateLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_pre_cache_native_exit", "adValidate"
    )
}
