/*
 * Opens DirectMessageActivity when the toolbar direct chat icon is clicked, logging an analytics
 * event first. MainActivity's shared permissionChecked flag acts as a click guard. It is set
 * before launching, so further taps are ignored while it stays true.
 * MainActivity.recentEventProcessCallback is called after the launch. Any exception is printed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.view.View

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

internal class DirectChatTopIconClickListener(private val activity: MainActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        try {
            if (!activity.permissionChecked) {
                activity.permissionChecked = true
                logAnalyticsEvent(
                    "main_screen_direct_chat_btn_toolbar", "openingDirectChatFromToolbar"
                )
                activity.startActivity(Intent(activity, DirectMessageActivity::class.java))
                MainActivity.recentEventProcessCallback(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
