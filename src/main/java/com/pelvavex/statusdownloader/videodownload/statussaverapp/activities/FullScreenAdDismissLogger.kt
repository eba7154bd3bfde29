/*
 * Logs one fixed analytics event when invoked, recording that the main full-screen ad was
 * dismissed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object FullScreenAdDismissLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_fullScreen_AdDismiss", "fullScreenAdDismiss"
    )
}
