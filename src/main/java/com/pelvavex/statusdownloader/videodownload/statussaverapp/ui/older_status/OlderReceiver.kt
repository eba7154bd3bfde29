/*
 * Handles a broadcast by scheduling the older-status alarm again and then, when the OLDER_STATUS
 * preference is true, starting OlderService. The scheduling call depends on the API level: from 31
 * it runs only when exact alarms are allowed, below 23 the legacy scheduler is used, and otherwise
 * scheduleOlderAlarm is used. The service is started only when notification permission is granted
 * or not required, and only if it is not already running. It is then started half a second later
 * from the main thread.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.Manifest
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.isServiceRunning
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.scheduleOlderAlarm
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.scheduleOlderAlarmLegacy
import androidx.core.content.ContextCompat

@Suppress("DEPRECATION")
class OlderReceiver : BroadcastReceiver() {

    /**
     * Filled on each broadcast that has a context; with a null context it stays null and the
     * OLDER_STATUS check is false, so no service starts.
     */
    var sharedPreferences: SharedPreferences? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        runSafely {
            if (context != null) {
                sharedPreferences = context.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE)

                // Android 12 Check
                if (Build.VERSION.SDK_INT >= 31) {
                    val am = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    // Without exact-alarm permission, nothing is scheduled on this broadcast, but
                    // the service check below still runs.
                    if (am != null && am.canScheduleExactAlarms()) {
                        scheduleOlderAlarm(context)
                    }
                }
                else if (Build.VERSION.SDK_INT < 23) scheduleOlderAlarmLegacy(context)
                else scheduleOlderAlarm(context)
            }

            // check Status enabled or not
            if (sharedPreferences?.getBoolean("OLDER_STATUS", false) == true) {
                // The application context, not the receiver's context, is used for the permission
                // check and for starting the service.
                val applicationContext = context?.applicationContext ?: return@runSafely

                // check permission is allowed or not if not no need to start the service
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    runSafely {
                        // Ensure that the service is not running
                        // if service is running no need to start the service again
                        if (!isServiceRunning(OlderService::class.java, applicationContext)) {
                            val mainHandler = Handler(Looper.getMainLooper())
                            // The 500 ms delayed start runs on the main looper through runSafely;
                            // the starter gets the application context for the start call and the
                            // receiver context for building the Intent.
                            mainHandler.postDelayed({ runSafely(OlderServiceStarter(applicationContext, context)) }, 500)
                        }
                    }
                }
            }
        }
    }
}
