/*
 * Logs one fixed analytics event when invoked, recording that loading the main full-screen ad
 * failed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object FullScreenAdFailedLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_fullscreen_AdFailed", "Ad -> Failed"
    )
}
