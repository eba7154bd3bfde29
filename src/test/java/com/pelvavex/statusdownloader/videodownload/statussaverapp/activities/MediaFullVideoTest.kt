/*
 * Checks the full-screen video's single button, which has two steps. The first click copies the
 * status video into the saved folder and the second shares it. The copy runs asynchronously, so
 * the test waits until it reaches the source's length before comparing bytes. It then checks that
 * the share intent's stream comes from the app's ".provider" authority and reads back the same
 * bytes.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Host
import java.io.File
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R

/** The full-screen video (GalleryFullVideoViewActivity): its button saves the video, then shares it. */
@RunWith(RobolectricTestRunner::class)
class MediaFullVideoTest {

    @Test
    fun buttonSavesTheVideoThenSharesIt() {
        // A 9000-byte file gives the copy a nonzero length to wait for.
        val video = Host.writeFile(Host.statusDir(), "v.mp4", 9000)
        // the extras the pager viewer sends
        val intent = Intent(Host.context, GalleryFullVideoViewActivity::class.java)
            .putExtra("videoUri", Uri.fromFile(video).toString()).putExtra("videoPath", video.path)
        val act = Robolectric.buildActivity(GalleryFullVideoViewActivity::class.java, intent).setup().get()
        val button = act.findViewById<View>(R.id.ivDownloadShare)

        button.performClick()
        val copy = File(Host.savedDir, "v.mp4")
        // Matching length shows only that writing has finished. The byte comparison on the next
        // line checks the content.
        Host.idleUntil("the saved copy") { copy.length() == video.length() }
        assertArrayEquals(video.readBytes(), copy.readBytes())

        // The second click on the same button shares the video instead of saving it again.
        button.performClick()
        val send = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(Host.context.packageName + ".provider", uri.authority)
        // Reading through the content resolver shows that the shared uri resolves to the video's
        // bytes.
        assertArrayEquals(video.readBytes(), Host.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }
}
