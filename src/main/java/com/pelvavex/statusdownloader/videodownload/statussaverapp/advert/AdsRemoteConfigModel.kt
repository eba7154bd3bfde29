/*
 * Holds one nullable on/off switch per ad placement. Each switch defaults to true, so a placement
 * left unset stays enabled.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.advert

import androidx.annotation.Keep

@Keep
data class AdsRemoteConfigModel(
    var val_appOpenId: Boolean? = true,
    var val_interstitialStartApp: Boolean? = true,
    var val_nativeAdMainLow_30: Boolean? = true,
    var val_nativeAdExitLow: Boolean? = true,
    var val_interstitialNavWhatsappStatus: Boolean? = true,
    var val_native_start_medium: Boolean? = true,
    var val_inter_direct_low: Boolean? = true,
    var val_native_direct_low: Boolean? = true,
    var val_banner_preview_low: Boolean? = true
)
