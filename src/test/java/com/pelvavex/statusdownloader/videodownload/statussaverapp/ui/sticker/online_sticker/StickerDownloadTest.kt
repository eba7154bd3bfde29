/*
 * Downloads one server category as a sticker pack through ServerStickerDetailActivity, then
 * follows the pack to WhatsApp. The test starts the server and a network with internet, clears the
 * StickerManager containers and opens the activity, which downloads on other threads.
 * Host.idleUntil waits until the files are in the pack folder. The test then checks the JSON lists
 * that name the pack, a newly created StickerContentProvider's metadata, and the enable intent
 * that the add button wraps in a chooser.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker

import android.content.Intent
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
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
import java.io.File
import java.time.Duration

/** A category of the sticker server downloaded as a pack and offered to WhatsApp. */
@RunWith(RobolectricTestRunner::class)
class StickerDownloadTest {
    /**
     * A new folder for each test, from which the server serves the category files.
     */
    @get:Rule val tmp = TemporaryFolder()
    private var server: StickerServer? = null

    /**
     * Stops the server after each test and points the app back at the address that answers
     * nothing.
     */
    @After fun stop() = Host.stopStickerServer(server)

    @Test
    fun categoryDownloadsIntoItsFolderAndItsAddIntentNamesIt() {
        // Host writes three stickers of 701, 702 and 703 bytes and a tray icon of 300 bytes for
        // the category.
        server = Host.startStickerServer(tmp.root, "animals")
        Host.goOnline()
        Host.installApp(Host.WHATSAPP)
        val intent = Intent(Host.context, ServerStickerDetailActivity::class.java)
            .putExtra("EXTRA_SERVER_STICKER_PACK_NAME", "animals").putExtra("EXTRA_SERVER_CAT_NAME", "animals")
        // a fresh start on API 30+: no storage grant has loaded the pack lists
        StickerManager.INSTANCE.setDownloadStickerPackContainer(null)
        // The manager is reached through a static INSTANCE, so both containers are cleared here
        // and none left by an earlier test in the same process is used.
        StickerManager.INSTANCE.setStickerPackContainer(null)
        val activity = Robolectric.buildActivity(ServerStickerDetailActivity::class.java, intent).setup().get()

        val downloads = File(Constants.getDownloadedStickerPackDirectory(activity))
        val packDir = File(downloads, ".animals")
        // Files still ending in .temp are left out of the count, so the wait ends only when all
        // four files, three stickers and the tray, have their final names.
        Host.idleUntil("the pack files") { packDir.list()?.count { !it.endsWith(".temp") } == 4 }
        // single fails unless the downloads list holds exactly one pack.
        val pack = ContentFileParser.parseStickerPacks(File(downloads, "CustomContents.json").inputStream()).single()
        assertEquals(".animals", pack.identifier)
        assertEquals("animals.png", pack.trayImageFile)
        assertEquals(packDir.list()!!.toSet(), pack.stickers.map { it.imageFileName }.toSet() + "animals.png")
        // 701 + 702 + 703 + 300 = 2406 bytes, so every file arrived whole and none is truncated.
        assertEquals(701L + 702 + 703 + 300, packDir.listFiles()!!.sumOf { it.length() })
        val appPacks = File(Constants.getAppStickerPackDirectory(activity), Constants.CONTENT_JSON)
        assertEquals(listOf(".animals"), ContentFileParser.parseStickerPacks(appPacks.inputStream()).map { it.identifier })
        // after a restart a new provider still lists the pack
        val provider = Robolectric.buildContentProvider(StickerContentProvider::class.java).create().get()
        provider.query(StickerContentProvider.AUTHORITY_URI.buildUpon().appendPath("metadata").build(), null, null, null, null)!!.use {
            assertEquals(listOf(".animals"), generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow("sticker_pack_identifier")) else null }.toList())
        }

        // Advances 4 s of main-looper time, so delayed posts have run before the button is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val add = activity.findViewById<View>(R.id.addToWhatsApp)
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        // The add button starts a chooser for a result, and the enable intent rides in its
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(200, chooser.requestCode)
        // The one-argument getParcelableExtra is deprecated from API 33 on.
        @Suppress("DEPRECATION")
        val enable = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.action)
        assertEquals(".animals", enable.getStringExtra("sticker_pack_id"))
        assertEquals(StickerContentProvider.AUTHORITY, enable.getStringExtra("sticker_pack_authority"))
        assertEquals("animals", enable.getStringExtra("sticker_pack_name"))
    }
}
