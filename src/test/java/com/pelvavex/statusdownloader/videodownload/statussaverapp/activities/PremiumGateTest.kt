/*
 * Checks the usage gate by saving three voice statuses through StatusAudioViewActivity and
 * recording, for each save, which activity that save started. setUp resets the shared counter,
 * registers the documents provider and grants storage permissions, so each test starts from the
 * same count. The "inApp" preference marks a premium user, and the second test sets it before any
 * save.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.Application
import android.content.Intent
import android.provider.DocumentsContract
import android.view.View
import com.android.externalstorage.ExternalStorageProvider
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.selectedUriList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.storagePermissions
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.AppUtils
import testsupport.Host
import java.io.File

/** The usage gate, met through the voice status viewer's save button. */
@RunWith(RobolectricTestRunner::class)
class PremiumGateTest {

    @Before
    fun setUp() {
        AppUtils.premiumUsageCount = 0 // the process-wide counter outlives a test under Robolectric
        Host.registerDocumentsProvider()
        shadowOf(Host.context as Application).grantPermissions(*storagePermissions)
    }

    /** Opens the viewer on three voice statuses as the voice list does, saves each; the screen each save opened. */
    private fun saveThree(): List<String?> {
        // Tree uri of the WhatsApp statuses folder; each status gets a document uri under it, as
        // the voice list passes them in selectedUriList.
        val tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY,
            "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
        val names = listOf("a", "b", "c")
        // selectedUriList is shared state that outlives a test, so it is emptied before the three
        // uris are added.
        selectedUriList.clear()
        names.forEach {
            Host.writeFile(Host.statusDir(), "$it.opus")
            selectedUriList.add(DocumentsContract.buildDocumentUriUsingTree(tree,
                "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/$it.opus"))
        }
        // The extras mirror what the voice list sends; position 0 opens the viewer on the first
        // page.
        val intent = Intent(Host.context, StatusAudioViewActivity::class.java)
            .putExtra("EXTRA_SAVER_POSITION", 0).putExtra("EXTRA_SAVER", "StatusAudio")
        val viewer = Robolectric.buildActivity(StatusAudioViewActivity::class.java, intent).setup().get()
        // For each page in turn: move the pager, press save, wait until the .mp3 copy of that
        // .opus file is non-empty and the progress bar is hidden, then read what was started.
        return names.mapIndexed { page, name ->
            viewer.binding.viewPager.currentItem = page
            viewer.binding.ivDownload1.performClick()
            val saved = File(Host.savedDir, "$name.mp3")
            Host.idleUntil("$name saved") { saved.length() > 0 && viewer.binding.progressBar.visibility == View.GONE }
            // nextStartedActivity removes the entry it returns, so each save sees only the
            // activity started by its own click, or null when none was started.
            shadowOf(viewer).nextStartedActivity?.component?.className
        }
    }

    @Test
    fun everyThirdSaveOpensThePremiumScreen() {
        // With the counter at 0, only the third save opens PremiumActivity.
        assertEquals(listOf(null, null, PremiumActivity::class.java.name), saveThree())
    }

    @Test
    fun premiumUserIsNeverSentToThePremiumScreen() {
        Host.prefs.edit().putBoolean("inApp", true).commit()
        // With "inApp" true, none of the three saves starts anything.
        assertEquals(listOf(null, null, null), saveThree())
    }
}
