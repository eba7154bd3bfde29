/*
 * Logs one fixed analytics event when invoked, recording that the main full-screen ad finished
 * loading.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object FullScreenAdLoadedLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_fullscreen_AdLoaded", "Ad -> Loaded"
    )
}
