/*
 * Taps the download icon on a status cell in StatusSaverFragment's WhatsApp grid, then checks
 * three things: the adapter's single item, the file in Host.savedDir and
 * AppUtils.premiumUsageCount. The first test saves a status and copies it byte for byte. It
 * expects the item's icon to change, and a second tap to open GalleryVideoViewActivity instead of
 * saving again. The second test deletes the source before the tap. It expects the save attempt to
 * be counted but the item to stay unsaved.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.GalleryVideoViewActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.StatusSaverAdapter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.AppUtils
import testsupport.Host
import java.io.File

/** Saving a status from the WhatsApp grid. */
@RunWith(RobolectricTestRunner::class)
class StatusSaveTest {

    @Test
    fun saveCopiesTheStatusMarksItSavedAndASavedOneOpens() {
        statusDevice()
        val status = Host.writeFile(Host.statusDir(), "a.jpg", 7000)
        val main = openTabs()
        val tab = main.tab<StatusSaverFragment>()
        tab.awaitGrid(R.id.rvWhatsAppStatus, "a.jpg")
        tab.cell(R.id.rvWhatsAppStatus, "a.jpg").findViewById<View>(R.id.ivDownload).performClick()

        // Only one status file exists, so the adapter must hold exactly one item.
        val item = (tab.findViewById<RecyclerView>(R.id.rvWhatsAppStatus).adapter as StatusSaverAdapter).files.single()
        // The save may complete after the click returns, so the test polls the item's flag.
        Host.idleUntil("the status saved") { item.downloaded }
        assertArrayEquals(status.readBytes(), File(Host.savedDir, "a.jpg").readBytes())
        assertEquals(R.drawable.file_downloaded_, item.iconRes)
        assertEquals(1, AppUtils.premiumUsageCount) // a save counts toward the premium gate

        // A tap on a saved item opens the viewer rather than copying again.
        tab.cell(R.id.rvWhatsAppStatus, "a.jpg").findViewById<View>(R.id.ivDownload).performClick()
        assertEquals(GalleryVideoViewActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aStatusGoneBeforeTheTapIsNotMarkedSaved() {
        statusDevice()
        val status = Host.writeFile(Host.statusDir(), "a.jpg", 7000)
        val tab = openTabs().tab<StatusSaverFragment>()
        tab.awaitGrid(R.id.rvWhatsAppStatus, "a.jpg")
        status.delete() // the status expired while the grid showed it
        tab.cell(R.id.rvWhatsAppStatus, "a.jpg").findViewById<View>(R.id.ivDownload).performClick()

        val item = (tab.findViewById<RecyclerView>(R.id.rvWhatsAppStatus).adapter as StatusSaverAdapter).files.single()
        // The item never becomes downloaded here, so the usage count reaching 1 serves as the sign
        // that the attempt ended.
        Host.idleUntil("the save ended") { AppUtils.premiumUsageCount == 1 }
        assertFalse(item.downloaded)
        // The icon stays on not_downloaded after the failed copy.
        assertEquals(R.drawable.not_downloaded, item.iconRes)
    }
}
