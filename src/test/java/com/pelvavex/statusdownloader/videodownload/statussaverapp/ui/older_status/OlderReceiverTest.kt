/*
 * Calls OlderReceiver.onReceive directly, as the alarm would, then advances the main looper by 600
 * ms so work the receiver posts with a delay can run. With POST_NOTIFICATIONS granted and
 * OLDER_STATUS unset, no service starts. Once OLDER_STATUS is committed as true, the next firing
 * starts OlderService.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.Manifest
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Host
import java.time.Duration

/** The daily alarm's broadcast: it starts the copy service only while the feature is on. */
@RunWith(RobolectricTestRunner::class)
class OlderReceiverTest {
    private val app = shadowOf(Host.context as android.app.Application)

    /** The alarm fires: the broadcast that scheduleOlderAlarm's PendingIntent sends. */
    private fun alarmFires() {
        OlderReceiver().onReceive(Host.context, Intent(Host.context, OlderReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun startsTheServiceOnlyWithTheFeatureOn() {
        app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        alarmFires()
        assertNull(app.nextStartedService)

        // commit writes synchronously, so the value is stored before the alarm fires again.
        Host.prefs.edit().putBoolean("OLDER_STATUS", true).commit()
        alarmFires()
        assertEquals(OlderService::class.java.name, app.nextStartedService?.component?.className)
    }
}
