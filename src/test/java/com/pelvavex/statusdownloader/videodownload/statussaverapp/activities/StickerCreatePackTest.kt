/*
 * Builds a sticker pack in CreateStickerPackActivity from images returned by the system picker,
 * then checks the saved JSON, the files in the pack directory and StickersActivity's listing and
 * delete. creatorWithImages drives "Add images" and feeds the picker's result back, so each test
 * starts from a creator that already holds the chosen images and name. savedJson is read from disk
 * at each check, so it always shows the current saved state. The second test checks that a blank
 * name and three images are both refused.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.StickersActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.Constants
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.ContentFileParser
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerPack
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.storagePermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities.StickerPackDetailsActivity
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.SystemPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testsupport.Host
import java.io.File
import java.time.Duration

/** A sticker pack made from picked images, then listed and deleted in StickersActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerCreatePackTest {
    /**
     * JUnit creates a fresh temporary folder for each test and deletes it afterwards, so picked
     * images do not carry over.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val savedJson get() = File(Constants.getCustomStickerPackDirectory(Host.context), "CustomContents.json")

    /** Opens the creator, picks [count] images through "Add images" and types [name]. */
    private fun creatorWithImages(count: Int, name: String): CreateStickerPackActivity {
        val activity = Robolectric.buildActivity(CreateStickerPackActivity::class.java,
            Intent(Host.context, CreateStickerPackActivity::class.java)).setup().get()
        // Storage permissions are granted after setup but before "Add images" is pressed, so the
        // picker opens instead of a permission request.
        shadowOf(Host.context as Application).grantPermissions(*storagePermissions)
        activity.findViewById<View>(R.id.btnAddImages).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SystemPickerActivity::class.java.name, picker.intent.component?.className)
        val folder = tmp.newFolder()
        // putParcelableArrayListExtra takes an ArrayList, hence the wrap; each image is written as
        // a PNG file and passed as a file uri.
        val images = ArrayList((1..count).map { Uri.fromFile(Host.writeImage(File(folder, "photo$it.png"), 300)) })
        // The picker's answer reaches the activity under FishBun.INTENT_PATH, as a RESULT_OK
        // result to the picker intent.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, images))
        activity.findViewById<EditText>(R.id.etPackName).setText(name)
        return activity
    }

    @Test
    fun createdPackIsSavedListedAndDeleted() {
        val creator = creatorWithImages(4, "My pack")
        creator.findViewById<View>(R.id.btnCreatePack).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Creating the pack opens StickerPackDetailsActivity with the pack as the "sticker_pack"
        // extra.
        val details = shadowOf(creator).nextStartedActivity
        assertEquals(StickerPackDetailsActivity::class.java.name, details.component?.className)
        @Suppress("DEPRECATION")
        val pack = details.getParcelableExtra<StickerPack>("sticker_pack")!!
        // single() requires the saved JSON to hold exactly one pack, the one just passed to the
        // details screen.
        val saved = ContentFileParser.parseStickerPacks(savedJson.inputStream()).single()
        assertEquals(pack.identifier, saved.identifier)
        assertEquals("My pack", saved.name)
        val dir = File(Constants.getCustomStickerPackDirectory(Host.context), pack.identifier)
        // The pack directory must hold exactly the stickers' image files plus tray.png, with no
        // extra files.
        assertEquals(saved.stickers.map { it.imageFileName }.toSet() + "tray.png", dir.list()!!.toSet())
        assertEquals(4, saved.stickers.size)
        // inJustDecodeBounds reads only the width and height, so nothing is decoded into memory.
        fun size(name: String) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { BitmapFactory.decodeFile(File(dir, name).path, it) }.let { it.outWidth to it.outHeight }
        // Stickers are stored at 512x512 and the tray icon at 96x96, whatever size the source
        // images were.
        assertEquals(512 to 512, size(saved.stickers[0].imageFileName))
        assertEquals(96 to 96, size("tray.png"))

        val list = Robolectric.buildActivity(StickersActivity::class.java).setup().get()
        val rv = list.binding!!.recyclerView
        // The list loads asynchronously; the test waits until the model is set and one row is laid
        // out.
        Host.idleUntil("the list") { list.modelJsonMain != null && rv.childCount == 1 }
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("My pack", row.findViewById<TextView>(R.id.tvStickerPackTitle).text)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list ignores taps within a second of the last
        row.findViewById<View>(R.id.btnDeleteSticker).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the delete, the JSON holds an empty list, the adapter has no items and the title
        // view is shown.
        assertEquals(emptyList<StickerPack>(), ContentFileParser.parseStickerPacks(savedJson.inputStream()))
        assertEquals(0, rv.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.binding!!.title.visibility)
    }

    @Test
    fun createNeedsANameAndFourImages() {
        // A name of only a space counts as no name.
        val noName = creatorWithImages(4, " ")
        noName.findViewById<View>(R.id.btnCreatePack).performClick()
        // This toast is checked without idling, so it must be shown within the click itself.
        assertEquals(noName.getString(R.string.enter_sticker_pack_name), ShadowToast.getTextOfLatestToast())

        val tooFew = creatorWithImages(3, "Few")
        tooFew.findViewById<View>(R.id.btnCreatePack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(tooFew.getString(R.string.please_select_minimum_4_image), ShadowToast.getTextOfLatestToast())
        assertFalse(tooFew.isFinishing)
        // Passes whether the JSON file was never written or holds no packs.
        assertFalse(savedJson.exists() && ContentFileParser.parseStickerPacks(savedJson.inputStream()).isNotEmpty())
    }
}
