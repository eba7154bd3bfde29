/*
 * Checks the Add stickers fragment against a sticker server that is reached or not. Each test
 * hosts the fragment in a bare AppCompatActivity, starts a server through Host, which also points
 * ApiClient's root URL property at it, and waits with Host.idleUntil for the network work before
 * checking which of the list, the create layout and the progress bar is visible. The server field
 * is shared with the @After method, so the server is stopped and the URL reset after each test.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.OnlineStickerViewAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.ServerStickerDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickerserver.StickerServer
import testsupport.Host

/** The Add stickers tab (the fragment MainActivity's pager shows). */
@RunWith(RobolectricTestRunner::class)
class StickerAddTabTest {
    /**
     * A new folder for each test holds the category files the server serves.
     */
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Stays null in tests or phases that start no server; Host.stopStickerServer takes null and
     * still resets the URL.
     */
    private var server: StickerServer? = null

    /**
     * Runs after each test, even a failed one, so a later test never reaches this test's server.
     */
    @After fun stop() = Host.stopStickerServer(server)

    private fun openTab(): AddStickerFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup runs the activity's lifecycle, so the fragment added
        // afterwards inflates under the app theme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        return AddStickerFragment().also {
            // commitNow adds the fragment at once, so its binding is ready when this returns.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }
    }

    @Test
    fun listsTheServersCategoriesAndOpensOne() {
        server = Host.startStickerServer(tmp.root, "animals", "food")
        Host.goOnline()
        val b = openTab().binding!!
        // The child count is awaited as well as the item count, because
        // findViewHolderForAdapterPosition below only finds rows that are laid out.
        Host.idleUntil("the categories") { b.recyclerView.adapter?.itemCount == 2 && b.recyclerView.childCount == 2 }
        assertEquals(View.VISIBLE, b.recyclerView.visibility)
        assertEquals(View.GONE, b.createStickersLayout.contentLayout!!.visibility)
        assertEquals(View.GONE, b.progressBar.visibility)

        // The second row, which the assertions below expect to be the category food, the second
        // one given to the server.
        val row = b.recyclerView.findViewHolderForAdapterPosition(1) as OnlineStickerViewAdapter.ViewHolder
        row.binding.addStickerIcon.performClick()
        // Robolectric records the started intent instead of opening the activity, so only its
        // class and extra are checked.
        val opened = shadowOf(b.root.context as AppCompatActivity).nextStartedActivity
        assertEquals(ServerStickerDetailActivity::class.java.name, opened.component?.className)
        assertEquals("food", opened.getStringExtra("EXTRA_SERVER_STICKER_PACK_NAME"))
    }

    @Test
    fun showsTheCreateLayoutOfflineAndWhenTheServerFailsThenTheListOnceItAnswers() {
        // offline: Robolectric's default network has no internet
        var b = openTab().binding!!
        assertEquals(View.VISIBLE, b.createStickersLayout.contentLayout!!.visibility)
        assertEquals(View.GONE, b.recyclerView.visibility)
        assertEquals(View.GONE, b.progressBar.visibility)

        // online, but nothing answers at the server's address
        Host.goOnline()
        // Each phase opens a new tab, so what it checks is how a newly opened tab reacts to the
        // current network and server.
        b = openTab().binding!!
        // Host.idleUntil fails the test after 10 s if the failed request never hides the list.
        Host.idleUntil("the failure") { b.recyclerView.visibility == View.GONE }
        assertEquals(View.VISIBLE, b.createStickersLayout.contentLayout!!.visibility)
        assertEquals(View.GONE, b.progressBar.visibility)

        // the tab opened again once the server answers
        server = Host.startStickerServer(tmp.root, "animals")
        b = openTab().binding!!
        Host.idleUntil("the categories") { b.recyclerView.adapter?.itemCount == 1 }
        assertEquals(View.GONE, b.createStickersLayout.contentLayout!!.visibility)
        assertEquals(View.VISIBLE, b.recyclerView.visibility)
    }
}
