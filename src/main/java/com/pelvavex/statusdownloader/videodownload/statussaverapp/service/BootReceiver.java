/*
 * Reschedules the app's alarm whenever a broadcast with an action arrives. It uses ExtensionKt
 * helpers: on API 31 and above it schedules only when the AlarmManager reports that exact alarms
 * are allowed, on API 23 to 30 it calls scheduleOlderAlarm, and below API 23 it calls
 * scheduleOlderAlarmLegacy. Throwables raised while scheduling are printed, not rethrown.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.service;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean canScheduleExactAlarms;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        // An intent with no action schedules nothing.
        if (action == null) {
            return;
        }
        try {
            context.getSharedPreferences("APP_PREFERENCES", 0);
            if (Build.VERSION.SDK_INT >= 31) {
                Object systemService = context.getSystemService("alarm");
                // The cast is guarded, so a missing or unexpected service gives null, which counts
                // as "cannot schedule".
                AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
                canScheduleExactAlarms = alarmManager != null && alarmManager.canScheduleExactAlarms();
                if (!canScheduleExactAlarms) {
                    return;
                }
            } else if (Build.VERSION.SDK_INT < 23) {
                // The legacy path returns at once, so scheduleOlderAlarm below is not also called.
                ExtensionKt.scheduleOlderAlarmLegacy(context);
                return;
            }
            // Reached on API 23 to 30, and on 31 and above once exact alarms are allowed.
            ExtensionKt.scheduleOlderAlarm(context);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
