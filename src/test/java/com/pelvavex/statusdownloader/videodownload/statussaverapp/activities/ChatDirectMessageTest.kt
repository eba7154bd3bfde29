package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.hbb20.CountryCodePicker
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.Host

/** A chat opened with a number that is no contact (drawer / toolbar / exit screen → DirectMessageActivity). */
@RunWith(RobolectricTestRunner::class)
class ChatDirectMessageTest {
    private val screen = Robolectric.buildActivity(DirectMessageActivity::class.java,
        Intent(Host.context, DirectMessageActivity::class.java)).setup().get()
    private val message = screen.findViewById<EditText>(R.id.textMessage)

    private fun number(digits: String) {
        // The country code is set before the digits, so the sent number is 91 followed by them:
        // "9876543210" becomes phone=919876543210.
        screen.findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(91)
        screen.findViewById<EditText>(R.id.phoneNumber).setText(digits)
    }

    private fun tap(id: Int): Intent? {
        screen.findViewById<View>(id).performClick()
        // The click may post work to the main looper, so idling runs it before the started
        // activity is read. The result is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun sendOpensTheChatWithTheNumberAndTheMessage() {
        Host.installApp(Host.WHATSAPP)
        Host.installApp(Host.BUSINESS)
        number("9876543210")
        message.setText("hi")
        tap(R.id.btnBold) // "hi **", the cursor between the markers
        // The word goes in at the cursor, between the markers, so the sent text is "hi *there*",
        // with its space encoded as %20.
        message.text.insert(message.selectionStart, "there")

        val chat = tap(R.id.send)!!
        assertEquals(Intent.ACTION_VIEW, chat.action)
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=hi%20*there*", chat.dataString)
        assertEquals(Host.WHATSAPP, chat.`package`)
        // The Business button builds the same chat and only aims it at the Business package.
        assertEquals(Host.BUSINESS, tap(R.id.sendBusiness)!!.`package`)
    }

    @Test
    fun aNumberTypedWithItsTrunkZeroAndSpacesOpensTheSameChat() {
        Host.installApp(Host.WHATSAPP)
        // The leading zero and the space are dropped, giving the same phone value as the bare
        // digits. text= stays empty when no message is typed.
        number("09876 543210")
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=", tap(R.id.send)!!.dataString)
    }

    @Test
    fun emptyOrWrongNumberOrMissingAppShowsItsToast() {
        // No app is installed in this test, so the one valid number gets past both number checks
        // and reaches the missing-app toast.
        val toasts = listOf("", "123", "9876543210").map {
            number(it)
            assertNull(tap(R.id.send))
            ShadowToast.getTextOfLatestToast()
        }
        assertEquals(listOf(R.string.fill_the_field, R.string.please_enter_correct_number, R.string.app_not_installed)
            .map { screen.getString(it) }, toasts)
    }
}
