package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker

import android.content.pm.PackageManager

/**
 * The two WhatsApp package names and the install check used across the app. The check itself is
 * Constants.isPackageInstalled; a missing PackageManager (e.g. a fragment not attached) counts as
 * not installed. Java callers see static members.
 */
object WhitelistCheck {
    const val CONSUMER_WHATSAPP_PACKAGE_NAME = "com.whatsapp"
    const val SMB_WHATSAPP_PACKAGE_NAME = "com.whatsapp.w4b"

    @JvmStatic
    fun isPackageInstalled(packageName: String?, packageManager: PackageManager?): Boolean =
        packageManager != null && Constants.isPackageInstalled(packageName, packageManager)
}
