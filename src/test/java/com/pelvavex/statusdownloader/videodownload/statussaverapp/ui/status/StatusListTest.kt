/*
 * Every test prepares the device with statusDevice, writes into the status folders and opens the
 * tabs with openTabs. The tests check the WhatsApp tab's newest-first order and its filters by
 * kind, and which button carries the highlight on both status tabs. They also check the message
 * each tab shows when its app is missing, and the button that opens the app when a folder is
 * empty. tap spaces taps a second apart, assertChosen checks highlight and label together, and
 * assertSays waits for a message to show.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.BusinessStatusSaverFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Host
import java.time.Duration

/** The WhatsApp tab's lists, its tab buttons, and the tabs' states without their app or statuses. */
@RunWith(RobolectricTestRunner::class)
class StatusListTest {

    @Test
    fun whatsAppTabListsImagesAndVideosNewestFirst() {
        statusDevice()
        val dir = Host.statusDir()
        Host.writeFile(dir, "a.jpg", lastModified = 1_000_000L)
        Host.writeFile(dir, "c.jpeg", lastModified = 2_000_000L)
        Host.writeFile(dir, "b.mp4", lastModified = 3_000_000L)
        Host.writeFile(dir, "small.jpg", 100, 4_000_000L) // 5000 bytes or less: no status
        // x.txt is the newest file but is neither image nor video, so no list may show it.
        Host.writeFile(dir, "x.txt", lastModified = 5_000_000L)
        val tab = openTabs().tab<StatusSaverFragment>()
        // By time, b.mp4 (3_000_000) comes before c.jpeg (2_000_000), which comes before a.jpg
        // (1_000_000); small.jpg and x.txt are newer but excluded.
        tab.awaitGrid(R.id.rvWhatsAppStatus, "b.mp4", "c.jpeg", "a.jpg")
        tap(tab, R.id.btnImages)
        tab.awaitGrid(R.id.rvWhatsAppStatus, "c.jpeg", "a.jpg")
        tap(tab, R.id.btnVideos)
        tab.awaitGrid(R.id.rvWhatsAppStatus, "b.mp4")
    }

    @Test
    fun chosenTabHasTheHighlightUnderItsWhiteLabel() {
        statusDevice()
        val main = openTabs()
        val whatsApp = main.tab<StatusSaverFragment>()
        val waTabs = intArrayOf(R.id.btnRecent, R.id.btnImages, R.id.btnVideos)
        // Recent is tapped last, so the loop also checks going back to the first button after the
        // others.
        for (button in listOf(R.id.btnImages, R.id.btnVideos, R.id.btnRecent)) {
            tap(whatsApp, button)
            assertChosen(whatsApp, button, waTabs)
        }
        val business = main.tab<BusinessStatusSaverFragment>()
        val businessTabs = intArrayOf(R.id.llRecent, R.id.llImages, R.id.llVideos)
        // The Business tab is checked in its starting state before any tap.
        assertChosen(business, R.id.llRecent, businessTabs) // Recent opens first
        for (button in listOf(R.id.llImages, R.id.llVideos)) {
            tap(business, button)
            assertChosen(business, button, businessTabs)
        }
    }

    @Test
    fun tabsSayWhenTheirAppIsNotInstalled() {
        // emptyList() installs neither app while both folders still hold files, so the
        // not-installed message must win over listing them.
        statusDevice(apps = emptyList())
        Host.writeFile(Host.statusDir(), "a.jpg")
        Host.writeFile(Host.statusDir(Host.BUSINESS), "b.jpg")
        val main = openTabs()
        assertSays(main.tab<StatusSaverFragment>().findViewById(R.id.emptyViewWA), R.string.whatsapp_not_installed)
        assertSays(main.tab<BusinessStatusSaverFragment>().findViewById(R.id.emptyView), R.string.whatsapp_b_not_installed)
    }

    @Test
    fun emptyTabsOfferToOpenTheirApp() {
        statusDevice()
        // Called only for their effect on the two folders, which stay empty.
        Host.statusDir(); Host.statusDir(Host.BUSINESS)
        val main = openTabs()
        for ((tab, app) in listOf(main.tab<StatusSaverFragment>() to Host.WHATSAPP, main.tab<BusinessStatusSaverFragment>() to Host.BUSINESS)) {
            val open = tab.findViewById<View>(R.id.btnOpenWhatsApp)
            Host.idleUntil("the empty state of $app") { open.isShown }
            open.performClick()
            // The started activity's package must be the tab's own app, so the Business tab
            // opening Host.WHATSAPP would fail here.
            assertEquals(app, shadowOf(main.get()).nextStartedActivity.component!!.packageName)
        }
    }

    /** Taps a tab button (they take one tap a second). */
    private fun tap(tab: View, button: Int) {
        // The clock moves a full second before each click so consecutive taps all count; the idle
        // after the click runs its posted work before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tab.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Of the tab buttons [tabs], only [chosen] has the highlight and a white label. */
    private fun assertChosen(tab: View, chosen: Int, tabs: IntArray) {
        for (id in tabs) {
            val button = tab.findViewById<ViewGroup>(id)
            // single() requires each button to hold exactly one TextView child, its label.
            val label = (0 until button.childCount).map { button.getChildAt(it) }.filterIsInstance<TextView>().single()
            val name = tab.resources.getResourceEntryName(id)
            // A non-null background counts as the highlight; the failure message names the button
            // by its resource entry name.
            assertEquals("highlight of $name", id == chosen, button.background != null)
            assertEquals("white label of $name", id == chosen, label.currentTextColor == Color.WHITE)
        }
    }

    private fun assertSays(view: TextView, text: Int) {
        Host.idleUntil("the message") { view.isShown }
        assertEquals(view.context.getString(text), view.text.toString())
    }
}
