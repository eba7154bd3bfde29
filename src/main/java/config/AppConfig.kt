package config

import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.AdsRemoteConfigModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.advert.AppRemoteConfigModel

/**
 * App-wide settings and screen state. The remote-config models hold their defaults: no remote
 * config service is asked, so the ad flags and the update type keep the values the models declare.
 */
object AppConfig {
    var tag: String = ""
    var currentScreen: String = ""
    var currentStatusType: String = ""
    var isStickerEditing: Boolean = false

    val adsConfig = AdsRemoteConfigModel()
    val appConfig = AppRemoteConfigModel()

    val updateType: Long get() = appConfig.val_in_app_update_remote ?: 0L
    val privacySettingEnabled: Boolean get() = appConfig.val_consent_form_show ?: true
}
