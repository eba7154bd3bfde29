/*
 * Checks that each toolbar icon of MainActivity starts its screen, and that the open-WhatsApp icon
 * shows a toast when the app is missing. The table opens a fresh MainActivity for each row and
 * zeroes the process-wide startTimeMillis. Together these keep both the shared guard and the
 * one-tap-a-second limit from blocking the click.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.startTimeMillis
import testsupport.Host

/** The toolbar icons of MainActivity: open WhatsApp, premium, direct chat, 7-day statuses. */
@RunWith(RobolectricTestRunner::class)
class MainToolbarTest {

    @Test
    fun eachIconOpensItsScreen() {
        // Installed so that the open icon has an activity to start, named by the package plus
        // ".Main".
        Host.installApp(Host.WHATSAPP)
        val table = listOf(
            R.id.ivOpenWhatsApp to "${Host.WHATSAPP}.Main",
            R.id.ivPremium to PremiumActivity::class.java.name,
            R.id.ivDirect to DirectMessageActivity::class.java.name,
            R.id.ivSevenDays to SevenDayOlderActivity::class.java.name,
        )
        for ((icon, expected) in table) {
            val main = openMain() // the three screen icons share one guard until the opened screen returns
            startTimeMillis = 0 // their one-tap-a-second guard is process-wide
            main.findViewById<View>(icon).performClick()
            // The icon's resource entry name labels any row that fails.
            assertEquals(main.resources.getResourceEntryName(icon), expected, shadowOf(main).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun openWhatsAppWithoutWhatsAppSaysItIsNotInstalled() {
        // Nothing is installed here, so no activity starts and the toast names the missing app.
        val main = openMain()
        main.findViewById<View>(R.id.ivOpenWhatsApp).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast())
    }
}
