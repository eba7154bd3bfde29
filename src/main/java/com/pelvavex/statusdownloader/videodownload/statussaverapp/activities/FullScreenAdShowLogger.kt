/*
 * Logs one fixed analytics event when invoked, recording that the main full-screen ad was shown.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object FullScreenAdShowLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_fullScreen_AdShow", "fullScreenAdShow"
    )
}
