/*
 * Opens StickerPackDetailsActivity for a pack saved by Host.saveStickerPack and checks its name,
 * publisher and sticker count. The add button's chooser is unwrapped to the enable intent, and a
 * cancelled result carrying validation_error is then fed back to the activity. Native graphics
 * mode is used for the whole class.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.Host

/** A saved pack's details, and adding it to WhatsApp from there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerPackDetailsTest {

    @Test
    fun showsThePackAndAsksWhatsAppToAddIt() {
        // WhatsApp's package is installed before the activity starts.
        Host.installApp(Host.WHATSAPP)
        // The saved pack is passed whole to the activity as its sticker_pack extra.
        val pack = Host.saveStickerPack("pack1", "Cats")
        val activity = Robolectric.buildActivity(StickerPackDetailsActivity::class.java,
            Intent(Host.context, StickerPackDetailsActivity::class.java).putExtra("sticker_pack", pack)).setup().get()
        assertEquals("Cats", activity.findViewById<TextView>(R.id.tvStickerPackName).text)
        assertEquals("Me", activity.findViewById<TextView>(R.id.tvPublisher).text)
        // Three grid items, one for each of the pack's stickers s1 to s3.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvSelectStickerPackDetail).adapter!!.itemCount)

        activity.findViewById<View>(R.id.addToWhatsApp).performClick()
        // The chooser is recorded with request code 200, and its EXTRA_INTENT holds the enable
        // intent checked below.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(200, chooser.requestCode)
        @Suppress("DEPRECATION")
        val enable = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.action)
        assertEquals("pack1", enable.getStringExtra("sticker_pack_id"))
        assertEquals(StickerContentProvider.AUTHORITY, enable.getStringExtra("sticker_pack_authority"))

        // WhatsApp hands the request back refused: the reason is shown
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, Intent().putExtra("validation_error", "too small"))
        // Runs the posted work, so the fragment transaction that shows the reason has run before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // The reason is shown in a fragment tagged "validation error".
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("validation error"))
    }
}
