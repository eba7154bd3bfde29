/*
 * Holds app-level settings: an in-app update value (default 0) and a consent-form switch (default
 * true).
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.advert

import androidx.annotation.Keep

@Keep
data class AppRemoteConfigModel(
    var val_in_app_update_remote: Long? = 0L,
    var val_consent_form_show: Boolean? = true
)
