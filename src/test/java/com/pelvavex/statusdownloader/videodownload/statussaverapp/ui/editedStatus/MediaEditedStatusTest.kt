/*
 * Sets up MediaStoreStandIn, grants the storage permissions and indexes two edited images plus one
 * plain saved image. It then opens EditStatusViewActivity and reads the names that its
 * GalleryAdapter holds. Only the two files under Edited Status may appear. The names are sorted
 * before the comparison, so the display order does not matter here.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.editedStatus

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.GalleryAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.storagePermissions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Host
import testsupport.MediaStoreStandIn
import java.io.File

/** The drawer's edited statuses: the images the editor saved under Download/Status Saver/Edited Status. */
@RunWith(RobolectricTestRunner::class)
class MediaEditedStatusTest {

    @Test
    fun listsTheEditedImagesOnly() {
        val media = MediaStoreStandIn.install()
        shadowOf(Host.context as Application).grantPermissions(*storagePermissions)
        val edited = File(Host.savedDir, "Edited Status")
        // 60_000 ms is one minute back, so both edited files are older than a.jpg.
        val older = System.currentTimeMillis() - 60_000
        // a.jpg is the newest: a grid that let it in would show it first
        for (file in listOf(Host.writeFile(edited, "Status_Edit_01_02_03.jpeg", lastModified = older),
                Host.writeFile(edited, "Status_Edit_04_05_06.jpeg", lastModified = older), Host.writeFile(Host.savedDir, "a.jpg"))) media.scan(file)
        val act = Robolectric.buildActivity(EditStatusViewActivity::class.java).setup().get()
        val grid = act.findViewById<RecyclerView>(R.id.rvGallery)
        // The adapter can still be null while the activity loads; orEmpty turns that into an empty
        // list instead of a crash.
        val shown = { (grid.adapter as GalleryAdapter?)?.files.orEmpty().map { it.file.name }.sorted() }
        // Waiting for at least two names, not exactly two, means a wrongly admitted third file
        // shows up in the assertion below instead of causing a timeout.
        Host.idleUntil("the edited grid") { shown().size >= 2 }
        assertEquals(listOf("Status_Edit_01_02_03.jpeg", "Status_Edit_04_05_06.jpeg"), shown())
    }
}
