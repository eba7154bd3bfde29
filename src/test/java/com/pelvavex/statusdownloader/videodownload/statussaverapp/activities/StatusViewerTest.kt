/*
 * Opens a status from the WhatsApp grid and checks the viewer that the tap starts: the image
 * pager's share, repost and edit buttons, and the full-screen video player's save-then-share
 * button. open goes from the main tabs to the grid cell and builds whichever viewer activity was
 * started. assertShares checks a share by unwrapping the chooser and comparing the streamed bytes
 * with the file on disk, so it does not depend on how the uri is built. Both tests call
 * statusDevice first to set up the device.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.StatusSaverFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.awaitGrid
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.cell
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.openTabs
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.statusDevice
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.tab
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RepostStatusDialogFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ZoomableExoPlayerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.Host
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A status tapped in the WhatsApp grid: the pager viewer (share, repost) and the video player. */
@RunWith(RobolectricTestRunner::class)
class StatusViewerTest {

    /** Taps the status [name] in the WhatsApp grid; the viewer it opens, started with that intent. */
    private inline fun <reified T : BaseActivity> open(name: String): T {
        // Waits for the named cell in the WhatsApp grid, taps its thumbnail and builds the viewer
        // of type T from the intent that the tap started.
        val main = openTabs()
        val tab = main.tab<StatusSaverFragment>()
        tab.awaitGrid(R.id.rvWhatsAppStatus, name)
        tab.cell(R.id.rvWhatsAppStatus, name).findViewById<View>(R.id.ivThumbnail).performClick()
        return Robolectric.buildActivity(T::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
    }

    /**
     * Reads the whole content of the uri through the app's content resolver.
     */
    private fun bytes(uri: Uri) = Host.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }

    /** The share sheet [from] opened last sends [file] as [type] through the app's provider; its uri. */
    private fun assertShares(from: Activity, type: String, file: File): Uri {
        // The share goes out as a chooser, so the ACTION_SEND intent is taken from its
        // EXTRA_INTENT.
        val share = shadowOf(from).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(type, share.type)
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream must come from the app's own provider, whose authority is the package name
        // plus ".provider", and must carry exactly the status file's bytes.
        assertEquals("${Host.context.packageName}.provider", stream.authority)
        assertArrayEquals(file.readBytes(), bytes(stream))
        return stream
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageOpensInThePagerWhichSharesRepostsAndEditsIt() {
        statusDevice()
        // a 300x200 JPEG of many colours (the lists skip files of 5000 bytes or less)
        val image = File(Host.statusDir(), "a.jpg").apply {
            val pixels = BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB)
            // Fills every pixel of the 300 by 200 image before it is written as JPEG.
            for (x in 0 until 300) for (y in 0 until 200) pixels.setRGB(x, y, x * y * 7919)
            ImageIO.write(pixels, "jpg", this)
        }
        val viewer = open<GalleryVideoViewActivity>("a.jpg")

        viewer.findViewById<View>(R.id.ivShare).performClick()
        val stream = assertShares(viewer, "image/*", image)

        // The same repost check runs once for WhatsApp and once for Business, each through its own
        // button on the sheet.
        for ((button, app) in listOf(R.id.whatsAppShare to Host.WHATSAPP, R.id.whatsAppBShare to Host.BUSINESS)) {
            viewer.findViewById<View>(R.id.ivRepost).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // single() needs exactly one repost sheet, so a sheet left over from the previous
            // round would fail the test.
            val sheet = viewer.supportFragmentManager.fragments.filterIsInstance<RepostStatusDialogFragment>().single()
            sheet.requireView().findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val repost = shadowOf(viewer).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, repost.action)
            assertEquals(app, repost.`package`)
            assertEquals("image/jpeg", repost.type)
            assertEquals(stream, repost.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        }

        viewer.findViewById<View>(R.id.ivEdit).performClick()
        val editor = Robolectric.buildActivity(ImageEditActivity::class.java, shadowOf(viewer).nextStartedActivity).setup().get()
        // The editor loads the picture asynchronously, so the test polls until the drawing view
        // has a bitmap.
        Host.idleUntil("the status picture in the editor") { editor.binding!!.mDrawingView.bitmap != null }
        val canvas = editor.binding!!.mDrawingView.bitmap
        // The canvas may be scaled, but its width-to-height ratio must stay at 300/200 = 1.5,
        // within 0.01.
        assertEquals(1.5, canvas.width.toDouble() / canvas.height, 0.01) // the status's 300x200
    }

    @Test
    fun videoPlaysFullScreenAndItsButtonSavesThenSharesIt() {
        statusDevice()
        // A 9000-byte video is above the 5000-byte limit, so the grid lists it.
        val video = Host.writeFile(Host.statusDir(), "v.mp4", 9000)
        val player = open<StatusFullVideoViewActivity>("v.mp4")
        val playing = player.findViewById<ZoomableExoPlayerView>(R.id.player_view).player!!.currentMediaItem!!
        // The player's current item must resolve to the video's exact bytes.
        assertArrayEquals(video.readBytes(), bytes(playing.localConfiguration!!.uri))

        val button = player.findViewById<View>(R.id.ivDownloadShare)
        // The first press saves a copy, and the test waits until its length matches the source.
        button.performClick()
        val copy = File(Host.savedDir, "v.mp4")
        Host.idleUntil("the saved copy") { copy.length() == video.length() }
        assertArrayEquals(video.readBytes(), copy.readBytes())

        // The second press, once the copy exists, opens a video/mp4 share of the status file.
        button.performClick()
        assertShares(player, "video/mp4", video)
    }
}
