/*
 * Handles the drawer's audio status entry: it closes the drawer from the start edge, logs an
 * analytics event, and then starts AudioStatusViewerActivity. Both views are reached through
 * unchecked casts on binding fields, so a layout whose contentView is not a DrawerLayout throws a
 * ClassCastException here. No try surrounds these steps, so a failure propagates to the caller.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import android.content.Intent
import androidx.core.view.GravityCompat
import app.binding.ActivityMainBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.AudioStatusViewerActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent

internal class OpenAudioStatusFromDrawer(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        (activity.binding.contentView as androidx.drawerlayout.widget.DrawerLayout).closeDrawer(GravityCompat.START)
        logAnalyticsEvent("drawer_audio_status", "clickingAudioStatus")
        activity.startActivity(Intent(activity, AudioStatusViewerActivity::class.java))
        val viewPager =
            (activity.binding.footerView as ActivityMainBinding).contentMain.viewPager as CustomViewPager
        viewPager.currentItem
    }
}
