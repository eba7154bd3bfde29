package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.os.FileObserver
import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.service.NewNotificationService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Host
import java.time.Duration

/** MainActivity's four tabs: WhatsApp, Business, Stickers, Saved. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Test
    fun newBusinessStatusNotificationOpensTheBusinessTab() {
        // New-status notifications are switched on so the service posts one.
        Host.prefs.edit().putBoolean("NEW_NOTIFICATION", true).commit()
        Host.statusDir() // both apps' status folders exist
        Host.writeFile(Host.statusDir(Host.BUSINESS), "a.jpg")
        // Start flags 0, start id 1.
        val service = Robolectric.buildService(NewNotificationService::class.java).create().startCommand(0, 1).get()
        // FileObserver does not fire under Robolectric: the event the OS sends for the new file
        val observer = NewNotificationService::class.java.getDeclaredField("observerBusiness")
            .apply { isAccessible = true }.get(service) as FileObserver
        // CLOSE_WRITE is the event sent once the new file has been written.
        observer.onEvent(FileObserver.CLOSE_WRITE, "a.jpg")
        // Three seconds of fake time so work the service posts with a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val notification = shadowOf(Host.context.getSystemService(NotificationManager::class.java)).getNotification(4465)
        // The intent the notification's PendingIntent would send; opening MainActivity with it is
        // the same as tapping the notification.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val main = openMain(tap)
        assertEquals(1, main.pager.currentItem)
        // highlighted as after a tap on the Business tab
        assertEquals(listOf(Color.WHITE, main.getColor(R.color.unselectedTab)),
            listOf(main.tabTitleBusiness!!.currentTextColor, main.tabTitleWhatsApp!!.currentTextColor))
    }

    @Test
    fun savedTabShowsTheSavedPage() {
        val main = openMain()
        // The tab's custom view is clicked, as a user tap on the tab would reach it.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.customView!!.performClick()
        assertEquals(3, main.pager.currentItem)
    }

    @Test
    fun stickerRequestOpensTheStickerTab() {
        // as a saved sticker pack sends the user back to the sticker tab
        val main = openMain(Intent(Host.context, MainActivity::class.java).putExtra("moveToAddFrag", true))
        // Index 2 is the Stickers tab.
        assertEquals(2, main.pager.currentItem)
    }
}
