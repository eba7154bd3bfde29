/*
 * Drives BootReceiver directly with a BOOT_COMPLETED intent and reads the result back from the
 * AlarmManager shadow. The two boots must run in this order. The first runs before exact alarms
 * are allowed and must schedule nothing. The second runs after setCanScheduleExactAlarms(true) and
 * must leave exactly one RTC_WAKEUP alarm, whose PendingIntent targets OlderReceiver.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.service

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.Host

/** After a reboot the daily alarm for OlderReceiver is set again (API 31+: when exact alarms are allowed). */
@RunWith(RobolectricTestRunner::class)
class OlderBootTest {
    private val alarms = shadowOf(Host.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun boot() = BootReceiver().onReceive(Host.context, Intent(Intent.ACTION_BOOT_COMPLETED))

    @Test
    fun bootSetsTheAlarmAgain() {
        boot()
        assertTrue(alarms.scheduledAlarms.isEmpty()) // exact alarms not allowed

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        boot()
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The request code is compared as a literal, so it must match the code used where the
        // alarm's PendingIntent is built.
        assertEquals(230, shadowOf(alarm.operation).requestCode)
        assertEquals(OlderReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
    }
}
