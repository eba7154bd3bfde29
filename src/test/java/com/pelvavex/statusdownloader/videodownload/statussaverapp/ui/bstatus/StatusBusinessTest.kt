/*
 * Fills both status folders with distinct modification times, switches the pager to page 1 and
 * checks the Business tab. It must show only its own two files, b2.mp4 (2_000_000) before b1.jpg
 * (1_000_000), and not wa.jpg, even though wa.jpg is the newest of all at 3_000_000. Tapping the
 * download icon on the video's cell must then produce a byte-identical copy in Host.savedDir.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.pager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.awaitGrid
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.cell
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.openTabs
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.statusDevice
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.tab
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Host
import java.io.File

/** The Business tab: its own status folder, listed and saved from. */
@RunWith(RobolectricTestRunner::class)
class StatusBusinessTest {

    @Test
    fun businessTabListsAndSavesItsOwnStatuses() {
        statusDevice()
        Host.writeFile(Host.statusDir(), "wa.jpg", lastModified = 3_000_000L)
        Host.writeFile(Host.statusDir(Host.BUSINESS), "b1.jpg", lastModified = 1_000_000L)
        val video = Host.writeFile(Host.statusDir(Host.BUSINESS), "b2.mp4", 8000, 2_000_000L)
        val main = openTabs()
        main.get().pager.currentItem = 1
        val tab = main.tab<BusinessStatusSaverFragment>()
        tab.awaitGrid(R.id.rvBusinessStatus, "b2.mp4", "b1.jpg")

        tab.cell(R.id.rvBusinessStatus, "b2.mp4").findViewById<View>(R.id.ivDownload).performClick()
        val saved = File(Host.savedDir, "b2.mp4")
        // The test waits until the saved length equals the source length before comparing bytes,
        // so it never reads a copy that is still being written.
        Host.idleUntil("the saved copy") { saved.length() == video.length() }
        assertArrayEquals(video.readBytes(), saved.readBytes())
    }
}
