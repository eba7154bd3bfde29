/*
 * Logs one fixed analytics event when invoked, recording that the full-screen ad load found no
 * internet.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

object FullScreenAdNoInternetLogger : () -> Unit {
    override fun invoke() = logAnalyticsEvent(
        "main_fullscreen_noInternet", "Ad -> No Internet"
    )
}
