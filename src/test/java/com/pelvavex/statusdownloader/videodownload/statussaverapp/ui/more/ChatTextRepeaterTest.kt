/*
 * Builds TextRepeaterActivity once per test instance, then fills the fields, taps OK and reads the
 * next started activity from the shadow. The first test waits for the preview, then checks the
 * ACTION_SEND text for Host.WHATSAPP, the default option. It then selects optionOne and the
 * new-line switch and checks the text for Host.BUSINESS. The second test checks that each bad
 * input starts nothing and shows its own toast.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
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

/** The text repeater (drawer → TextRepeaterActivity) sends a text repeated n times to WhatsApp or Business. */
@RunWith(RobolectricTestRunner::class)
class ChatTextRepeaterTest {
    /**
     * Built in a property initializer, so JUnit's fresh test-class instance gives every test its
     * own set-up activity.
     */
    private val screen = Robolectric.buildActivity(TextRepeaterActivity::class.java,
        Intent(Host.context, TextRepeaterActivity::class.java)).setup().get()

    // the count first: each field's watcher starts a preview, and two at once may race (see previewEnteredText)
    private fun fill(text: String, count: String) {
        screen.findViewById<EditText>(R.id.repetitionNumber).setText(count)
        screen.findViewById<EditText>(R.id.textRepeaterMessage).setText(text)
    }

    private fun ok(): Intent? {
        screen.findViewById<View>(R.id.okBtn).performClick()
        // nextStartedActivity removes the intent it returns, so each ok() sees only the start
        // caused by its own click, or null if none.
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun okSendsTheRepeatedText() {
        Host.installApp(Host.WHATSAPP)
        Host.installApp(Host.BUSINESS)
        fill("hi", "3")
        val preview = screen.findViewById<EditText>(R.id.messageInput)
        Host.idleUntil("the preview") { preview.text.toString() == "hihihi" }

        val sent = ok()!! // WhatsApp is the option checked at start
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("text/plain", sent.type)
        assertEquals(Host.WHATSAPP, sent.`package`)
        // With "hi" and 3, each repetition is a space followed by the text: " hi" three times
        // gives " hi hi hi". With the new-line switch on, "\n" follows each space: " \nhi \nhi
        // \nhi".
        assertEquals(" hi hi hi", sent.getStringExtra(Intent.EXTRA_TEXT))

        screen.findViewById<RadioButton>(R.id.optionOne).isChecked = true
        screen.findViewById<SwitchCompat>(R.id.newLineSwitch).isChecked = true
        val business = ok()!!
        assertEquals(Host.BUSINESS, business.`package`)
        assertEquals(" \nhi \nhi \nhi", business.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun emptyFieldsBadCountsOrMissingAppAreRefused() {
        fill("hi", "3")
        // No app is installed yet, so the send is refused even though the text and count are
        // valid.
        assertNull(ok())
        assertEquals(screen.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast())

        Host.installApp(Host.WHATSAPP) // the app is checked before the upper limit
        val cases = listOf(
            "" to "3" to R.string.fill_the_field,
            "hi" to "" to R.string.please_add_number,
            "hi" to "0" to R.string.num_greater_than_zero,
            "hi" to "501" to R.string.please_use_repetition_below_500,
        )
        // Each case is ((text, count), expected message); 0 is under the lower bound and 501 is
        // above the limit the message names.
        for ((input, message) in cases) {
            fill(input.first, input.second)
            assertNull(ok())
            assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast())
        }
    }
}
