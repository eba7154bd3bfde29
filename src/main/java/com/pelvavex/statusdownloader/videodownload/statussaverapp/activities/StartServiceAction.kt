/*
 * When invoked, checks whether NewNotificationService is already running and, only if it is not,
 * schedules an ActivityActionRunnable built from the activity, the intent and 0 to run after a
 * delay.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.os.Handler
import android.os.Looper

import app.ui.listeners.ActivityActionRunnable

import com.pelvavex.statusdownloader.videodownload.statussaverapp.service.NewNotificationService
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.isServiceRunning

class StartServiceAction(
    private val activity: MainActivity,
    private val intent: Intent,
) : () -> Unit {

    override fun invoke() {
        if (!isServiceRunning(NewNotificationService::class.java, activity)) {
            // Posting to the main looper runs the runnable on the UI thread, 500 ms later,
            // whatever thread invoke is called on.
            Handler(Looper.getMainLooper()).postDelayed(
                ActivityActionRunnable(activity, intent, 0),
                500
            )
        }
    }
}
