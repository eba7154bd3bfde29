/*
 * Logs one fixed analytics event when invoked, recording that showing the full-screen ad found no
 * internet.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object FullScreenAdNoInternetShowLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_fullScreen_NoInternet", "fullScreenAdNoInternet"
    )
}
