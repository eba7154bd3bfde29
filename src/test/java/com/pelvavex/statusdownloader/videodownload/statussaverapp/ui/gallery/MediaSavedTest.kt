/*
 * Before each test, the @Before method sets up MediaStoreStandIn and grants storage permissions.
 * Tests then create files through saved, which also scans each file so the app's media queries can
 * find it. savedTab opens MainActivity, clicks the tab at index 3 and returns the controller with
 * the single GalleryFragment's view. grid reads the names held by that view's GalleryAdapter,
 * sorted so tests compare contents rather than display order. The tests cover which files the grid
 * admits, the refresh on return, the system delete request, the empty state and the saved mp3
 * list.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.gallery

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.AudioStatusViewerActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.GalleryAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.storagePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.Host
import testsupport.MediaStoreStandIn
import java.io.File

/** Saved items: the Saved tab's grid, its delete and empty state, and the saved voice list. */
@RunWith(RobolectricTestRunner::class)
class MediaSavedTest {
    /**
     * Set before every test by device; the delete test calls confirmDelete on it to approve the
     * system request.
     */
    private lateinit var media: MediaStoreStandIn

    @Before
    fun device() {
        media = MediaStoreStandIn.install()
        shadowOf(Host.context as Application).grantPermissions(*storagePermissions)
    }

    /** A file saved earlier, which the media scanner has indexed. */
    private fun saved(name: String, size: Int = 6000, dir: File = Host.savedDir, older: Boolean = false) =
        Host.writeFile(dir, name, size, if (older) System.currentTimeMillis() - 60_000 else null).also { media.scan(it) }

    private fun savedTab(): Pair<ActivityController<MainActivity>, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The click goes to the tab's custom view; the !! calls fail at once if index 3 has no tab
        // or no custom view.
        main.get().findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.customView!!.performClick()
        // single() fails if the gallery fragment is missing or attached twice.
        val tab = main.get().supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().single()
        return main to tab.requireView()
    }

    private fun grid(tab: View): List<String> =
        (tab.findViewById<RecyclerView>(R.id.rvGallery).adapter as GalleryAdapter?)?.files.orEmpty().map { it.file.name }.sorted()

    @Test
    fun gridListsTheSavedImagesAndVideosOnly() {
        // the newer files come first in the app's queries: a grid that let them in would hold them before a.jpg
        saved("a.jpg", older = true); saved("b.mp4"); saved("c.mp3")
        saved("Status_Edit_01_02_03.jpeg", dir = File(Host.savedDir, "Edited Status"))
        val (_, tab) = savedTab()
        // Waiting for at least two, then asserting the exact list, means a wrongly admitted mp3 or
        // edited image fails the assertion instead of causing a timeout.
        Host.idleUntil("the grid") { grid(tab).size >= 2 }
        assertEquals(listOf("a.jpg", "b.mp4"), grid(tab))
    }

    @Test
    fun gridShowsAFileSavedWhileTheUserWasAway() {
        saved("a.jpg")
        val (main, tab) = savedTab()
        Host.idleUntil("the grid") { grid(tab).size == 1 }
        // The activity is stopped before b.mp4 is saved and resumed after, so the grid must reload
        // on return, not only when it is created.
        main.pause().stop()
        saved("b.mp4")
        main.restart().start().resume()
        Host.idleUntil("the new file") { grid(tab).size == 2 }
        assertEquals(listOf("a.jpg", "b.mp4"), grid(tab))
    }

    @Test
    fun deleteAsksTheSystemThenRemovesTheFileAndItsCell() {
        val image = saved("a.jpg"); saved("b.mp4")
        val (main, tab) = savedTab()
        Host.idleUntil("the grid") { grid(tab).size == 2 }
        val rv = tab.findViewById<RecyclerView>(R.id.rvGallery)
        val cell = (rv.adapter as GalleryAdapter).files.indexOfFirst { it.file == image }
        // The cell is found at the adapter position of image, because the grid's order is not
        // asserted.
        rv.findViewHolderForAdapterPosition(cell)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        // the user allows the system's delete request
        val request = shadowOf(main.get()).lastIntentSenderRequest
        // Confirming comes before the result, so the deletion the user allowed has already taken
        // effect when the activity receives RESULT_OK.
        media.confirmDelete()
        shadowOf(main.get()).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        Host.idleUntil("the cell to go") { grid(tab).size == 1 }
        // Checks that the file is gone from disk, not only from the grid.
        assertFalse(image.exists())
        assertEquals(listOf("b.mp4"), grid(tab))
    }

    @Test
    fun emptyTabSaysWhatsAppStatusesAreThereToSave() {
        // No files are saved, but a status file sits in the status folder, so the empty text must
        // be the one saying statuses are available.
        Host.registerDocumentsProvider()
        Host.writeFile(Host.statusDir(), "s.jpg")
        val (_, tab) = savedTab()
        val empty = tab.findViewById<TextView>(R.id.emptyView)
        Host.idleUntil("the empty state") { empty.isShown }
        assertEquals(Host.context.getString(R.string.saved_empty_whatsapp_available), empty.text.toString())
        // The grid itself must be hidden while the empty text shows.
        assertFalse(tab.findViewById<View>(R.id.rvGallery).isShown)
    }

    @Test
    fun savedVoiceListShowsTheSavedMp3s() {
        // x.mp3 and y.mp3 keep the default 6000 bytes; tiny.mp3 at 100 bytes and the image p.jpg
        // must both be left out.
        saved("x.mp3", older = true); saved("y.mp3", older = true); saved("tiny.mp3", 100); saved("p.jpg")
        val act = Robolectric.buildActivity(AudioStatusViewerActivity::class.java).setup().get()
        val list = act.supportFragmentManager.fragments.filterIsInstance<SavedAudioFragmentView>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvAudioStatus)
        // Names are read from the drawn rows rather than from an adapter, so only rows that were
        // laid out count.
        val names = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textAudioStatus).text.toString() }.sorted() }
        Host.idleUntil("the saved voice list") { names().size >= 2 }
        assertEquals(listOf("x.mp3", "y.mp3"), names())
    }
}
