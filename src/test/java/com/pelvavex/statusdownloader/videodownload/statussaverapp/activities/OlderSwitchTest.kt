/*
 * Exercises the seven-day older-status switch in SevenDayOlderActivity under Robolectric, driving
 * it with user-like taps and checking the preferences, the shadow AlarmManager and the activities
 * it starts. openWithAccess stores the media-folder preference before the activity is built, so
 * tests that use it skip the folder picker; the second test leaves that preference unset and
 * answers the document-tree picker instead. Every tap and dialog click is followed by idling the
 * main looper, so posted work runs before the assertions. The first test follows the alarm through
 * OlderReceiver and OlderService until the backed-up file appears.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.externalstorage.ExternalStorageProvider
import com.karumi.dexter.DexterActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderReceiver
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderService
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getStatusFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.Host
import java.io.File
import java.time.Duration
import java.util.Calendar

/** The 7-day switch: on (after the Android/media grant) asks for notifications and sets the daily alarm that runs the backup, off asks first and then cancels it. */
@RunWith(RobolectricTestRunner::class)
class OlderSwitchTest {
    /**
     * Shadow of the app's AlarmManager, created with the test instance; scheduledAlarms lists
     * whatever the activity has set so far.
     */
    private val alarms = shadowOf(Host.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** A user's tap: the switch is pressed while it changes. */
    private fun tap(v: View) {
        v.isPressed = true
        v.performClick()
        v.isPressed = false
        // Idling here runs everything the click posted to the main looper, so callers can assert
        // straight after a tap.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Grants the permission on the shadow application, so the app's later checks for it succeed.
     */
    private fun allowNotifications() = shadowOf(Host.context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    private fun openWithAccess(): SevenDayOlderActivity {
        // commit writes synchronously, so the activity built on the next line already reads true.
        Host.prefs.edit().putBoolean("MEDIA_FOLDER_KEY", true).commit() // the Android/media grant
        return Robolectric.buildActivity(SevenDayOlderActivity::class.java).setup().get()
    }

    @Test
    fun switchingOnAsksForNotificationsAndSetsTheDailyAlarmWhoseBackupRuns() {
        // WhatsApp is installed, the documents provider is registered and one status file is
        // written, so the backup has something to copy.
        Host.installApp(Host.WHATSAPP)
        Host.registerDocumentsProvider()
        Host.writeFile(Host.statusDir(), "w1.jpg")
        val act = openWithAccess()
        tap(act.binding!!.toggle)
        assertTrue(Host.prefs.getBoolean("OLDER_STATUS", false))
        // the notification permission is asked as the drawer switches ask it, and the user allows it
        val ask = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        // The permission request is read from the shadow of the Dexter activity that the switch
        // started, not from the switch's own activity.
        val request = shadowOf(ask).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        allowNotifications()
        // The grant is delivered back through the request's own code and permission array, and
        // only after that does the test look for the alarm.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // single() fails on zero alarms and also on more than one, so a duplicate schedule would
        // fail the test as well.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // If the test runs at 10:30, the trigger must read 14:00 today; if it runs at 15:00, it
        // must read 14:00 tomorrow.
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(14 to 0, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        // The gap must be 1 ms to one day, so a 14:00 that has already passed today would fail
        // here.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1..AlarmManager.INTERVAL_DAY)
        val op = shadowOf(alarm.operation)
        assertTrue(op.isBroadcast)
        assertEquals(230, op.requestCode)
        assertEquals(OlderReceiver::class.java.name, op.savedIntent.component?.className)

        // send() fires the broadcast, and the 600 ms idle lets the receiver's posted work,
        // including the service start, run.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Robolectric records a started service but does not run it, so the test builds the
        // service from that intent and drives create and startCommand itself.
        Robolectric.buildService(OlderService::class.java, shadowOf(Host.context as Application).nextStartedService).create().startCommand(0, 1)
        val copy = File(Host.context.getStatusFolder(), "w1.jpg")
        // Polls until the copy in the status folder reaches 6000 bytes, the length this test
        // expects of the written status.
        Host.idleUntil("the backup") { copy.length() == 6000L }
    }

    @Test
    fun switchingOnWithoutAccessAsksForTheMediaFolderFirst() {
        // Notifications are already granted here, so folder access is the only thing the switch
        // waits for.
        allowNotifications()
        val act = Robolectric.buildActivity(SevenDayOlderActivity::class.java).setup().get()
        val toggle = act.binding!!.toggle
        tap(toggle)
        // Without the media-folder preference the switch goes back to off and no alarm is set
        // before the picker answers.
        assertFalse(toggle.isChecked)
        assertNull(ShadowDialog.getLatestDialog()) // no "stop the service?" question
        assertTrue(alarms.scheduledAlarms.isEmpty())
        val pick = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.action)

        // The tree uri a user would pick for primary:Android/media on the external storage
        // provider.
        val media = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:Android/media")
        // Delivering RESULT_OK to the activity completes the turn-on by itself: both preferences,
        // the checked state and the alarm follow without a second tap.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, Intent().setData(media))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Host.prefs.getBoolean("MEDIA_FOLDER_KEY", false))
        assertTrue(Host.prefs.getBoolean("OLDER_STATUS", false))
        assertTrue(toggle.isChecked)
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun switchingOffAsksFirstThenCancelsTheAlarm() {
        allowNotifications()
        // Notifications are granted before the activity opens, so tapping on sets the alarm
        // directly with no Dexter round, and answerStop can expect one alarm.
        val toggle = openWithAccess().binding!!.toggle
        tap(toggle) // on
        // Taps the switch off, checks the question's text and that the alarm is still set, then
        // presses the given dialog button and idles.
        fun answerStop(button: Int) {
            tap(toggle) // off
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(Host.context.getString(R.string.do_you_want_to_stop_7_day_service),
                dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
            assertEquals(1, alarms.scheduledAlarms.size) // nothing changes before the answer
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Declining leaves the switch, the preference and the alarm as they were.
        answerStop(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(toggle.isChecked)
        assertTrue(Host.prefs.getBoolean("OLDER_STATUS", false))
        assertEquals(1, alarms.scheduledAlarms.size)

        // Confirming clears the preference, unchecks the switch and cancels the alarm;
        // peekNextScheduledAlarm returns null when no alarm is left.
        answerStop(DialogInterface.BUTTON_POSITIVE)
        assertFalse(toggle.isChecked)
        assertFalse(Host.prefs.getBoolean("OLDER_STATUS", true))
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
