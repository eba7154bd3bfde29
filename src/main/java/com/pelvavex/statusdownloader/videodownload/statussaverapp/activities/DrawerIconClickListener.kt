/*
 * Logs an analytics event and opens the start-side navigation drawer with animation when the
 * drawer icon is clicked.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

internal class DrawerIconClickListener(private val activity: MainActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        logAnalyticsEvent("main_screen_drawer_icon", "clickingDrawerIcon")
        // This cast assumes contentView is a DrawerLayout. Nothing here catches a failed cast or a
        // failed open.
        val drawerLayout = activity.binding.contentView as DrawerLayout
        // Throws IllegalArgumentException when no drawer has the START gravity (8388611)
        drawerLayout.openDrawer(8388611, true)
    }
}
