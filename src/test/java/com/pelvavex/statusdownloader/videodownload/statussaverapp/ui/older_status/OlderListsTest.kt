/*
 * Writes six files into each of the two kept-copy folders from getStatusFolder and
 * getOlderStatusFolder. The counts per kind are chosen so every list has a distinct size: 1, 2, 3
 * in the first folder and 2, 3, 1 in the second. The test opens SevenDayOlderActivity, checks the
 * image page and opens the viewer from its first row. It then switches tabs and pages, checking
 * each count. find walks nested fragment managers so pages inside child fragments are found;
 * assertListed waits for the adapter count, then checks the drawn rows and the empty view.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.SevenDayOlderActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.fileList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getOlderStatusFolder
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getStatusFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Host
import java.io.File

/** The 7-day screen lists the kept copies: each page its app's folder, each tab its kind. */
@RunWith(RobolectricTestRunner::class)
class OlderListsTest {

    /**
     * Depth first: each fragment is tested itself before its children are searched; the first
     * match wins, and the result is null if nothing matches.
     */
    private fun <T : Fragment> find(fm: FragmentManager, c: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (c.isInstance(it)) c.cast(it) else find(it.childFragmentManager, c) }

    private fun assertListed(act: SevenDayOlderActivity, c: Class<out Fragment>, count: Int) {
        // A lambda, so each use looks the fragment up again rather than holding one that a tab
        // switch may have replaced.
        val page = { find(act.supportFragmentManager, c)?.view }
        Host.idleUntil(c.simpleName) { page()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == count }
        assertTrue(page()!!.findViewById<View>(R.id.recyclerView).isShown)
        // childCount counts only laid-out rows, so this fails if the adapter holds items that were
        // never drawn.
        assertEquals(count, page()!!.findViewById<RecyclerView>(R.id.recyclerView).childCount) // rows drawn
        assertFalse(page()!!.findViewById<View>(R.id.emptyView).isShown)
    }

    private fun tapTab(act: SevenDayOlderActivity, page: Class<out Fragment>, tab: Int) =
        find(act.supportFragmentManager, page)!!.requireView().findViewById<View>(tab).performClick()

    /**
     * Only names are given, so Host.writeFile's default size and time apply to each file.
     */
    private fun keep(dir: String, vararg names: String) = names.forEach { Host.writeFile(File(dir), it) }

    @Test
    fun eachPageAndTabListsItsBackups() {
        keep(Host.context.getStatusFolder(), "a.jpg", "b1.mp4", "b2.mp4", "c1.opus", "c2.opus", "c3.opus")
        keep(Host.context.getOlderStatusFolder(), "d1.jpg", "d2.jpg", "e1.mp4", "e2.mp4", "e3.mp4", "f.opus")
        val act = Robolectric.buildActivity(SevenDayOlderActivity::class.java).setup().get()

        assertListed(act, OlderImageStatusFragment::class.java, 1)
        find(act.supportFragmentManager, OlderImageStatusFragment::class.java)!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.imageView).performClick()
        val viewer = shadowOf(act).nextStartedActivity
        assertEquals(OlderPagerViewActivity::class.java.name, viewer.component?.className)
        // The viewer gets a position, not a file; that position indexes the shared fileList, so it
        // must point at a.jpg.
        assertEquals("a.jpg", fileList[viewer.getIntExtra("EXTRA_SAVER_POSITION", -1)].name)
        tapTab(act, OlderWhatsAppFragment::class.java, R.id.whatsappVideos)
        assertListed(act, OlderVideoStatusFragment::class.java, 2)
        tapTab(act, OlderWhatsAppFragment::class.java, R.id.whatsappAudio)
        assertListed(act, OlderAudioStatusFragment::class.java, 3)

        // Clicking the Business layout in the activity's binding moves to the second page, whose
        // three tabs are checked next.
        act.binding!!.bStatusSaverLayout.performClick()
        assertListed(act, OlderImageBStatusFragment::class.java, 2)
        tapTab(act, OlderWhatsAppBFragment::class.java, R.id.whatsappVideos)
        assertListed(act, OlderVideoBStatusFragment::class.java, 3)
        tapTab(act, OlderWhatsAppBFragment::class.java, R.id.whatsappAudio)
        assertListed(act, OlderAudioBStatusFragment::class.java, 1)
    }
}
