/*
 * Launches WhatsApp or WhatsApp Business from the top icon and logs which one is being opened. The
 * choice depends only on MainActivity's firstLaunch flag: true selects the consumer package and
 * false selects the business package. If starting the app throws, the matching not-installed
 * string is chosen and shown as a toast. A successful launch returns early, so the toast runs only
 * on the failure path.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.view.View

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showToast

internal class WhatsAppTopIconClickListener(private val activity: MainActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        try {
            val message: String
            if (activity.firstLaunch) {
                try {
                    logAnalyticsEvent(
                        "mainScreen_whatsAppTopIcon", "mainScreen_whatsAppTopIcon->click"
                    )
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity. Passing that null to startActivity makes it fail, and the catch
                    // below turns this into the not-installed message.
                    activity.startActivity(
                        activity.packageManager.getLaunchIntentForPackage(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME)
                    )
                    // Returning here skips the toast, so a successful launch shows no message.
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    message = activity.getString(R.string.whatsapp_not_installed)
                }
            } else {
                try {
                    logAnalyticsEvent("mainScreen_whatsAppBusinessTopIcon", "openingWhatsAppB")
                    activity.startActivity(
                        activity.packageManager.getLaunchIntentForPackage(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME)
                    )
                    return
                } catch (e: Exception) {
                    // Unlike the consumer branch, this failure is not printed before the message
                    // is set.
                    message = activity.getString(R.string.whatsapp_b_not_installed)
                }
            }
            // message is definitely assigned at this point, because every path that reaches here
            // went through one of the two catch blocks.
            activity.showToast(activity, message)
        } catch (e: Exception) {
            // Also catches failures from getString or from showing the toast.
            e.printStackTrace()
        }
    }
}
