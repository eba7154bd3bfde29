/*
 * Opens OlderPagerViewActivity the way the audio list does: files are placed in the shared
 * fileList, and the intent carries "older_audio" as EXTRA_SAVER plus a start position. The first
 * test taps the download icon twice. The first tap must leave a .mp3 copy in Host.savedDir, and
 * the second must show the already_saved toast. The second test records every MediaPlayer created
 * while paging. It then expects each one except act.mediaPlayer to have reached END.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.content.Intent
import android.media.MediaPlayer
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.fileList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getStatusFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import testsupport.Host
import java.io.File

/** The 7-day viewer: an .opus voice status is saved as .mp3; its pages share one player. */
@RunWith(RobolectricTestRunner::class)
class OlderSaveTest {

    @Test
    fun savingAnOpusBackupWritesMp3InStatusSaver() {
        val backup = Host.writeFile(File(Host.context.getStatusFolder()), "voice.opus")
        // as the audio list opens a row
        fileList.clear()
        // fileList is global, so it is cleared first to keep position 0 on this file.
        fileList.add(backup)
        val intent = Intent(Host.context, OlderPagerViewActivity::class.java)
            .putExtra("EXTRA_SAVER_POSITION", 0).putExtra("EXTRA_SAVER", "older_audio")
        val act = Robolectric.buildActivity(OlderPagerViewActivity::class.java, intent).setup().get()

        act.binding!!.ivDownload.performClick()
        val saved = File(Host.savedDir, "voice.mp3")
        // The file is saved under the .mp3 name with a length of 6000 bytes, and no .opus copy
        // exists.
        assertEquals(6000L, saved.length())
        assertFalse(File(Host.savedDir, "voice.opus").exists())

        // A second tap on an already saved file produces only the toast.
        act.binding!!.ivDownload.performClick()
        assertEquals(Host.context.getString(R.string.already_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun swipingThroughVoiceBackupsKeepsOnePlayer() {
        val players = ArrayList<MediaPlayer>()
        // Every data source reports a 15000 ms duration so preparing succeeds, and the listener
        // collects each player as it is created.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(15000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        fileList.clear()
        listOf("a.opus", "b.opus", "c.opus", "d.opus").forEach { fileList.add(Host.writeFile(File(Host.context.getStatusFolder()), it)) }
        val intent = Intent(Host.context, OlderPagerViewActivity::class.java)
            .putExtra("EXTRA_SAVER_POSITION", 1).putExtra("EXTRA_SAVER", "older_audio")
        val act = Robolectric.buildActivity(OlderPagerViewActivity::class.java, intent).setup().get()
        // Moving from page 1 to page 2 makes more pages build players.
        act.binding!!.viewPager.currentItem = 2

        assertTrue(players.size > 2)
        // Every player that is not the activity's current one must have been released.
        assertEquals(listOf(ShadowMediaPlayer.State.END), players.filter { it !== act.mediaPlayer }.map { shadowOf(it).state }.distinct())
    }
}
