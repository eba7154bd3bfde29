/*
 * Checks that the direct chat screen's find-friend button is gated on premium, and that the
 * find-friends result sheet opens a chat only in an app that is installed. findFriendOpens builds
 * a fresh DirectMessageActivity, clicks the button and returns the intent it started, so each call
 * sees the current "inApp" preference. The second test launches FindFriendsWhatsAppActivity with
 * that intent, fills in the country code and number, and then tries both share rows of the sheet.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.hbb20.CountryCodePicker
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FindFriendRepostDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.Host

/** Find friends on WhatsApp, a premium job started from the direct chat screen. */
@RunWith(RobolectricTestRunner::class)
class ChatFindFriendsTest {
    /**
     * Each call builds a new activity, so a preference written between two calls is read again. It
     * returns the intent the click started, which a test can launch itself.
     */
    private fun findFriendOpens(): Intent {
        val direct = Robolectric.buildActivity(DirectMessageActivity::class.java,
            Intent(Host.context, DirectMessageActivity::class.java)).setup().get()
        direct.findViewById<View>(R.id.findFriendBtn).performClick()
        // nextStartedActivity removes the intent from the queue. If nothing was started it is
        // null, so the callers' component lookups give null and their equality checks fail.
        return shadowOf(direct).nextStartedActivity
    }

    @Test
    fun findFriendOpensThePremiumScreenUnlessPremium() {
        assertEquals(PremiumActivity::class.java.name, findFriendOpens().component?.className)
        // commit writes synchronously, so the flag is stored before the next activity reads it.
        Host.prefs.edit().putBoolean("inApp", true).commit()
        assertEquals(FindFriendsWhatsAppActivity::class.java.name, findFriendOpens().component?.className)
    }

    @Test
    fun theSheetOpensTheChatInTheInstalledApp() {
        Host.prefs.edit().putBoolean("inApp", true).commit()
        Host.installApp(Host.WHATSAPP)
        // The screen is launched with the exact intent the button produced, so its extras match a
        // real navigation.
        val screen = Robolectric.buildActivity(FindFriendsWhatsAppActivity::class.java, findFriendOpens()).setup().get()
        screen.findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(91)
        screen.findViewById<EditText>(R.id.phoneNumber).setText("9876543210")
        screen.findViewById<View>(R.id.findBtn).performClick()
        // The sheet arrives as a fragment transaction, which runs only once the main looper is
        // idled. single() then requires exactly one fragment.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = (screen.supportFragmentManager.fragments.single() as FindFriendRepostDialog).requireView()

        // Only the regular app was installed, so the other row must show its toast and start
        // nothing.
        sheet.findViewById<View>(R.id.whatsAppBShare).performClick()
        assertEquals(screen.getString(R.string.whatsapp_b_not_installed), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(screen).nextStartedActivity)

        sheet.findViewById<View>(R.id.whatsAppShare).performClick()
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chat.action)
        // The picker's code 91 and the typed 9876543210 are joined with no separator, giving
        // phone=919876543210.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210", chat.dataString)
        assertEquals(Host.WHATSAPP, chat.`package`)
    }
}
