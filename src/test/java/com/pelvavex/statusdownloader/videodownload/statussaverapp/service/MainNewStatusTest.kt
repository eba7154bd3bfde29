/*
 * Tests the navigation drawer's three switches together with NewNotificationService: new-status
 * notifications, auto-save into the saved folder, and private save of the statuses present now.
 * flip finds whichever switch the menu row holds and toggles it as a finger would. newStatus runs
 * the service from the intent the switch started and calls its file observer directly, since no
 * real file events occur here. The last test sets preferences and a running-service report before
 * the activity opens, so the activity sees the service already running.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.service

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.FileObserver
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.navigation.NavigationView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.openMain
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.pager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.storagePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.Host
import java.io.File
import java.time.Duration

/** The drawer switches and NewNotificationService: new-status notification, auto-save, private save. */
@RunWith(RobolectricTestRunner::class)
class MainNewStatusTest {
    private val app = Host.context as Application
    /**
     * A getter, so each use takes the shadow of the current NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun device() {
        Host.installApp(Host.WHATSAPP)
        Host.registerDocumentsProvider()
        Host.statusDir(Host.BUSINESS) // both apps' status folders exist
        shadowOf(app).grantPermissions(*storagePermissions, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Flips the drawer switch of [item] as the user's finger does. */
    private fun MainActivity.flip(item: Int): SwitchCompat {
        val row = findViewById<NavigationView>(R.id.navView).menu.findItem(item).actionView!!
        val switch = listOf(R.id.switchNewNotification, R.id.switchAutoSave, R.id.switchPrivateSave)
            .firstNotNullOf { row.findViewById<SwitchCompat>(it) }
        switch.isPressed = true
        // The switch is marked pressed while it toggles, so the change is made as a user's tap and
        // not as a programmatic one.
        switch.toggle()
        switch.isPressed = false
        shadowOf(Looper.getMainLooper()).idle()
        return switch
    }

    /** Runs the service as the OS does on [start], then tells it, as the OS would, of a new status [name] of [pkg]. */
    private fun newStatus(start: Intent, name: String, pkg: String = Host.WHATSAPP) {
        assertEquals(NewNotificationService::class.java.name, start.component?.className)
        Host.writeFile(Host.statusDir(pkg), name)
        val service = Robolectric.buildService(NewNotificationService::class.java, start).create().startCommand(0, 1).get()
        // The observer is a private field, read by reflection; which field depends on whether the
        // status belongs to Business or WhatsApp.
        val observer = NewNotificationService::class.java.getDeclaredField(if (pkg == Host.BUSINESS) "observerBusiness" else "observerWhatsapp")
            .apply { isAccessible = true }.get(service) as FileObserver
        // CLOSE_WRITE with the file name stands for a status that has finished being written.
        observer.onEvent(FileObserver.CLOSE_WRITE, name)
        // Three seconds of main-looper time let the service's posted work run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun newStatusSwitchRunsTheServiceThatNotifiesOfANewStatus() {
        openMain().flip(R.id.newStatusSwitch)
        assertTrue(Host.prefs.getBoolean("NEW_NOTIFICATION", false))
        val start = shadowOf(app).nextStartedService
        newStatus(start, "a.jpg")

        // The notification is posted under id 4465.
        val notification = notifications.getNotification(4465)
        assertEquals(app.getString(R.string.new_status_available_for_download), notification.extras.getString(Notification.EXTRA_TITLE))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("FROM_NOTIFICATION", tap.action)
        // The default here is true, so the assertion passes only if the extra is present and
        // false.
        assertFalse(tap.getBooleanExtra("WHATSAPP_BUSINESS", true))
        assertFalse(File(Host.savedDir, "a.jpg").exists()) // auto-save is off
        // Reuses the same start intent; a Business status replaces notification 4465 with one
        // whose tap opens the Business tab.
        newStatus(start, "b.mp4", Host.BUSINESS) // the next notification opens the Business tab
        assertTrue(shadowOf(notifications.getNotification(4465).contentIntent).savedIntent.getBooleanExtra("WHATSAPP_BUSINESS", false))
    }

    @Test
    fun autoSaveCopiesANewStatusToStatusSaver() {
        openMain().flip(R.id.autoSaveSwitch)
        newStatus(shadowOf(app).nextStartedService, "b.mp4")
        val copy = File(Host.savedDir, "b.mp4")
        // Waits until the copy reaches 6000 bytes, then compares its content with the status file.
        Host.idleUntil("the copy") { copy.length() == 6000L }
        assertTrue(copy.readBytes().contentEquals(File(Host.statusDir(), "b.mp4").readBytes()))
        assertNull(notifications.getNotification(4465)) // new-status notifications are off
    }

    @Test
    fun privateSaveSavesTheStatusesAvailableNowAndShowsTheSavedTab() {
        Host.writeFile(Host.statusDir(), "p.jpg")
        Host.writeFile(Host.statusDir(Host.BUSINESS), "q.mp4")
        val main = openMain()
        main.flip(R.id.privateStatusSaveSwitch)
        assertTrue(Host.prefs.getBoolean("PRIVATE_STATUS", false))
        assertEquals(NewNotificationService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // The pager moves to item 3 once saving ends, and by then both files are in the saved
        // folder and the dialog has been cleared.
        Host.idleUntil("the Saved tab") { main.pager.currentItem == 3 }
        assertEquals(setOf("p.jpg", "q.mp4"), Host.savedDir.list()!!.toSet())
        assertNull(main.privateSaveDialog)
    }

    @Test
    fun switchingOffAsksFirstAndStopsTheServiceOnceAllAreOff() {
        // Both features start on, so turning one off must leave the service running until the
        // other is off too.
        Host.prefs.edit().putBoolean("NEW_NOTIFICATION", true).putBoolean("AUTO_SAVE", true).commit()
        // the OS reports the service running
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, NewNotificationService::class.java) }))
        val main = openMain()
        // Flips the switch, then answers the confirmation dialog with the given button and idles.
        fun flipAndAnswer(item: Int, button: Int): SwitchCompat = main.flip(item).also {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Declining keeps the switch on and the preference true.
        assertTrue(flipAndAnswer(R.id.newStatusSwitch, DialogInterface.BUTTON_NEGATIVE).isChecked)
        assertTrue(Host.prefs.getBoolean("NEW_NOTIFICATION", false))

        // Confirming turns new-status off, but no stop is recorded because AUTO_SAVE is still
        // true.
        assertFalse(flipAndAnswer(R.id.newStatusSwitch, DialogInterface.BUTTON_POSITIVE).isChecked)
        assertFalse(Host.prefs.getBoolean("NEW_NOTIFICATION", true))
        assertNull(shadowOf(app).nextStoppedService) // auto-save still needs it

        // Turning off the last feature is what stops NewNotificationService.
        flipAndAnswer(R.id.autoSaveSwitch, DialogInterface.BUTTON_POSITIVE)
        assertFalse(Host.prefs.getBoolean("AUTO_SAVE", true))
        assertEquals(NewNotificationService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }
}
