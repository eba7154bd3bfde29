package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.externalstorage.ExternalStorageProvider
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderReceiver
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
import java.util.Calendar

/** The 7-day switch: on (after the Android/media grant) sets the daily alarm, off asks first and then cancels it. */
@RunWith(RobolectricTestRunner::class)
class OlderSwitchTest {
    private val alarms = shadowOf(Host.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** A user's tap: the switch is pressed while it changes. */
    private fun tap(v: View) {
        v.isPressed = true
        v.performClick()
        v.isPressed = false
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openWithAccess(): SevenDayOlderActivity {
        Host.prefs.edit().putBoolean("MEDIA_FOLDER_KEY", true).commit() // the Android/media grant
        return Robolectric.buildActivity(SevenDayOlderActivity::class.java).setup().get()
    }

    @Test
    fun switchingOnStoresTheFlagAndSetsTheDailyAlarm() {
        val toggle = openWithAccess().binding!!.toggle
        tap(toggle)
        assertTrue(Host.prefs.getBoolean("OLDER_STATUS", false))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(14 to 0, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1..AlarmManager.INTERVAL_DAY)
        val op = shadowOf(alarm.operation)
        assertTrue(op.isBroadcast)
        assertEquals(230, op.requestCode)
        assertEquals(OlderReceiver::class.java.name, op.savedIntent.component?.className)
    }

    @Test
    fun switchingOnWithoutAccessAsksForTheMediaFolderFirst() {
        val act = Robolectric.buildActivity(SevenDayOlderActivity::class.java).setup().get()
        val toggle = act.binding!!.toggle
        tap(toggle)
        assertFalse(toggle.isChecked)
        assertNull(ShadowDialog.getLatestDialog()) // no "stop the service?" question
        assertTrue(alarms.scheduledAlarms.isEmpty())
        val pick = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.action)

        val media = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:Android/media")
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, Intent().setData(media))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Host.prefs.getBoolean("MEDIA_FOLDER_KEY", false))
        assertTrue(Host.prefs.getBoolean("OLDER_STATUS", false))
        assertTrue(toggle.isChecked)
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun switchingOffAsksFirstThenCancelsTheAlarm() {
        val toggle = openWithAccess().binding!!.toggle
        tap(toggle) // on
        fun answerStop(button: Int) {
            tap(toggle) // off
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(Host.context.getString(R.string.do_you_want_to_stop_7_day_service),
                dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
            assertEquals(1, alarms.scheduledAlarms.size) // nothing changes before the answer
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        answerStop(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(toggle.isChecked)
        assertTrue(Host.prefs.getBoolean("OLDER_STATUS", false))
        assertEquals(1, alarms.scheduledAlarms.size)

        answerStop(DialogInterface.BUTTON_POSITIVE)
        assertFalse(toggle.isChecked)
        assertFalse(Host.prefs.getBoolean("OLDER_STATUS", true))
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
