/*
 * Logs one fixed analytics event when invoked, recording that the main full-screen ad failed to be
 * shown.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object FullScreenAdFailedToShowLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_fullScreen_AdFailedToShow", "fullScreenAdFailedToShow"
    )
}
