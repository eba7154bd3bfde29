/*
 * Walks MainActivity's back handling in order. An open drawer closes first, a tab other than the
 * first returns to tab 0, and back on tab 0 leads to ExitActivity. The first exit attempt opens
 * the exit screen at once. After the user declines, a later attempt needs two presses, the first
 * of which shows a toast. A second test checks that each shortcut on the exit screen starts its
 * activity.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.storagePermissions
import testsupport.Host
import java.time.Duration

/** Back on MainActivity: the drawer, then the first tab, then the exit screen (yes leaves, no stays). */
@RunWith(RobolectricTestRunner::class)
class MainBackTest {

    @Test
    fun backClosesTheDrawerThenGoesToTheFirstTabThenToTheExitScreen() {
        val main = openMain()
        // Presses back through the dispatcher and runs posted work. It returns the class name of
        // any activity started, or null when back was handled inside MainActivity.
        fun back(): String? {
            main.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(main).nextStartedActivity?.component?.className
        }
        val drawer = main.binding.contentView as DrawerLayout
        // the drawer slides on drawn frames, which Robolectric does not draw: step them as drawing would
        fun slide() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); drawer.computeScroll() }
        main.findViewById<View>(R.id.ivDrawerIcon).performClick()
        slide()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(back())
        slide()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // Sets tab 3 directly, so back has a tab other than the first to leave.
        main.pager.currentItem = 3
        assertNull(back())
        assertEquals(0, main.pager.currentItem)

        // the first time, back on the first tab opens the exit screen; "no" closes it, the app stays
        val exit = back()
        assertEquals(ExitActivity::class.java.name, exit)
        // ExitActivity is built on its own, not from the started intent. Closing it must not
        // finish MainActivity.
        val no = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        no.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(no.isFinishing)
        assertFalse(main.isFinishing)

        // later: one press asks for another, the second opens the exit screen; "yes" leaves the app
        assertNull(back())
        assertEquals(main.getString(R.string.please_click_back_again), ShadowToast.getTextOfLatestToast())
        assertEquals(ExitActivity::class.java.name, back())
        val yes = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        // The exit button finishes the exit screen.
        yes.findViewById<View>(R.id.btnExitApp).performClick()
        assertTrue(yes.isFinishing)
    }

    @Test
    fun exitScreenShortcutsOpenTheirScreens() {
        // The shortcuts are checked with storage permissions already granted.
        shadowOf(Host.context as Application).grantPermissions(*storagePermissions)
        val exit = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        val table = listOf(
            R.id.ivImageStatus to MainActivity::class.java,
            R.id.ivVideoStatus to MainActivity::class.java,
            R.id.ivSevenDayOlder to SevenDayOlderActivity::class.java,
            R.id.ivDirectChat to DirectMessageActivity::class.java,
            R.id.ivWhatsAppWeb to WhatsAppWebActivity::class.java,
            R.id.btnChangeLanguage to LanguageActivity::class.java,
        )
        // Each click is followed by idling so that posted starts land. The button's resource entry
        // name labels any row that fails.
        for ((button, screen) in table) {
            exit.findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(exit.resources.getResourceEntryName(button), screen.name,
                shadowOf(exit).nextStartedActivity?.component?.className)
        }
    }
}
