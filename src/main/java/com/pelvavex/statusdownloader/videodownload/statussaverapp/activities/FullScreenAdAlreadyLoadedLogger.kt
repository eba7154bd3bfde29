/*
 * Logs one fixed analytics event when invoked, recording that the main full-screen ad was already
 * loaded.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object FullScreenAdAlreadyLoadedLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_fullscreen_alreadyLoaded", "Ad -> AlreadyLoaded"
    )
}
