/*
 * Prepares both apps' status folders, each holding a voice note among images and videos. It then
 * checks that each page of AudioStatusViewerActivity lists only .opus files, that the download
 * icon saves a.opus as a.mp3, and that the player's share and repost send the copy in AudioFile.
 * openList waits until both lists are laid out. openPlayer taps the first WhatsApp row and builds
 * StatusAudioViewActivity from the intent that row started. assertSendsTheCopy checks every send
 * in the same three ways: the FileProvider authority, the copy's bytes, and the bytes read back
 * through the uri.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.BusinessAudioFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.AudioStatusFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.RepostStatusDialogFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.storagePermissions
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Host
import java.io.File

/** Voice statuses (drawer → AudioStatusViewerActivity): each app's list, save as mp3, the player's share and repost. */
@RunWith(RobolectricTestRunner::class)
class MediaVoiceStatusTest {
    /**
     * Assigned in device() before each test. The tests compare saved and sent bytes against this
     * file.
     */
    private lateinit var voice: File
    /**
     * One minute before construction, so the voice files are older than the files written without
     * a time.
     */
    private val OLDER = System.currentTimeMillis() - 60_000

    /**
     * Installs both apps, sets the preference and grants permissions before any activity is built,
     * then writes the folder contents.
     */
    @Before
    fun device() {
        Host.installApp(Host.WHATSAPP)
        Host.installApp(Host.BUSINESS)
        Host.registerDocumentsProvider()
        Host.prefs.edit().putBoolean("MEDIA_FOLDER_KEY", true).commit()
        shadowOf(Host.context as Application).grantPermissions(*storagePermissions)
        // the other files are newer, so a list that let them in would show them first
        voice = Host.writeFile(Host.statusDir(), "a.opus", 7000, lastModified = OLDER)
        Host.writeFile(Host.statusDir(), "b.jpg")
        Host.writeFile(Host.statusDir(), "c.mp4")
        // The Business folder holds its own voice note, so the two lists can be told apart.
        Host.writeFile(Host.statusDir(Host.BUSINESS), "d.opus", lastModified = OLDER)
        Host.writeFile(Host.statusDir(Host.BUSINESS), "e.jpg")
    }

    /**
     * Finds the page by fragment type rather than by position. first() throws if that page is not
     * attached.
     */
    private fun list(act: AudioStatusViewerActivity, page: Class<out Fragment>): RecyclerView =
        act.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView().findViewById(R.id.recyclerView)

    /**
     * Reads only the rows that are laid out. Each list here holds a single voice file, so that
     * covers every row.
     */
    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textAudioStatus).text.toString() }

    private fun openList(): AudioStatusViewerActivity {
        val act = Robolectric.buildActivity(AudioStatusViewerActivity::class.java).setup().get()
        // Both pages load independently, so the wait requires a row in each.
        Host.idleUntil("both voice lists") {
            list(act, AudioStatusFragment::class.java).childCount > 0 && list(act, BusinessAudioFragment::class.java).childCount > 0
        }
        return act
    }

    /** Taps the WhatsApp list's row, as the user does, and starts the player it asks for. */
    private fun openPlayer(): StatusAudioViewActivity {
        val act = openList()
        // Row 0 is a.opus, since that list holds only that file.
        list(act, AudioStatusFragment::class.java).getChildAt(0).findViewById<View>(R.id.audioStatusCard).performClick()
        return Robolectric.buildActivity(StatusAudioViewActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
    }

    /** What goes out is the copy in the app's AudioFile folder, through the FileProvider. */
    private fun assertSendsTheCopy(send: Intent) {
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(Host.context.packageName + ".provider", uri.authority)
        // The copy takes the source name with .mp3 in place of .opus, and its bytes are unchanged.
        val copy = File(Host.context.getExternalFilesDir(null), "AudioFile/a.mp3")
        assertArrayEquals(voice.readBytes(), copy.readBytes())
        assertArrayEquals(voice.readBytes(), Host.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun eachAppListsJustItsVoiceStatuses() {
        val act = openList()
        // Each list holds only its own app's voice note; the images and videos in the same folders
        // are left out.
        assertEquals(listOf("a.opus"), names(list(act, AudioStatusFragment::class.java)))
        assertEquals(listOf("d.opus"), names(list(act, BusinessAudioFragment::class.java)))
    }

    @Test
    fun downloadIconSavesTheVoiceStatusAsMp3() {
        val act = openList()
        list(act, AudioStatusFragment::class.java).getChildAt(0).findViewById<View>(R.id.ivAudioDownload).performClick()
        val saved = File(Host.savedDir, "a.mp3")
        // The save may finish after the click returns, so the test waits for the full length
        // before comparing bytes.
        Host.idleUntil("the saved mp3") { saved.length() == voice.length() }
        assertArrayEquals(voice.readBytes(), saved.readBytes())
    }

    @Test
    fun playerSharesACopy() {
        val player = openPlayer()
        player.findViewById<View>(R.id.ivShare).performClick()
        // The share starts only after copying. peekNextStartedActivity waits without removing the
        // intent, and the next line then takes it.
        Host.idleUntil("the share") { shadowOf(player).peekNextStartedActivity() != null }
        val chooser = shadowOf(player).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("audio/*", send.type)
        assertSendsTheCopy(send)
    }

    @Test
    fun playerRepostsACopyToTheChosenApp() {
        val player = openPlayer()
        player.findViewById<View>(R.id.ivRepost).performClick()
        // A lambda, so each call looks the fragment up again. The sheet only appears after later
        // looper work.
        val sheet = { player.supportFragmentManager.fragments.filterIsInstance<RepostStatusDialogFragment>().firstOrNull()?.view }
        Host.idleUntil("the repost choice") { sheet() != null }
        // The Business row must set the send intent's package to the Business app.
        sheet()!!.findViewById<View>(R.id.whatsAppBShare).performClick()
        val send = shadowOf(player).nextStartedActivity
        assertEquals(Host.BUSINESS, send.`package`)
        assertSendsTheCopy(send)
    }
}
