package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.content.Intent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getStatusFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.Host
import java.io.File
import java.util.concurrent.TimeUnit

/** The copy service: new WhatsApp statuses are kept in Older Status/WStatus, copies past 7 days go. */
@RunWith(RobolectricTestRunner::class)
class OlderServiceTest {

    @Test
    fun copiesNewStatusesAndDeletesCopiesOlderThanSevenDays() {
        Host.installApp(Host.WHATSAPP)
        Host.registerDocumentsProvider() // the Android/media tree the user granted (API 30+)
        val day = TimeUnit.DAYS.toMillis(1)
        val now = System.currentTimeMillis()
        // The only status still in WhatsApp's folder, so the only one the service should copy.
        Host.writeFile(Host.statusDir(), "new.jpg")
        val kept = File(Host.context.getStatusFolder())
        // copies whose statuses are gone from WhatsApp's folder: one 8 days old, one 2 days old
        val expired = Host.writeFile(kept, "expired.mp4", lastModified = now - 8 * day)
        val recent = Host.writeFile(kept, "recent.opus", lastModified = now - 2 * day)

        Robolectric.buildService(OlderService::class.java, Intent(Host.context, OlderService::class.java))
            .create().startCommand(0, 1)
        val copy = File(kept, "new.jpg")
        // The copy runs off the main thread and the file exists before it is full, so this waits
        // for the full 6000 bytes rather than for the file.
        Host.idleUntil("the copy") { copy.length() == 6000L }

        assertTrue(copy.readBytes().contentEquals(File(Host.statusDir(), "new.jpg").readBytes()))
        // 8 days is past the 7-day limit, so this copy goes; the 2-day one stays although its
        // status is gone.
        assertFalse(expired.exists())
        assertTrue(recent.exists())
        // Exactly these two, so no temporary or extra files are left in the kept folder.
        assertEquals(setOf("new.jpg", "recent.opus"), kept.list()!!.toSet())
    }
}
