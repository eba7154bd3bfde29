/*
 * Walks the folder grant on a device that lacks it. The one-time dialog's Allow button starts the
 * system tree picker, which opens at primary:Android/media. Picking another tree, here DCIM, is
 * refused with a toast and leaves MEDIA_FOLDER_KEY false. A second try, started from the status
 * tab's own button with Android/media picked, sets the flag and lets the grid list the status file
 * written first. The helper pick replays the round trip to the picker on the activity controller.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import com.android.externalstorage.ExternalStorageProvider
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.StatusSaverFragment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.awaitGrid
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.openTabs
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.statusDevice
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.Host

/** The folder grant (API 30+): the status folders are read through the Android/media tree the user picks. */
@RunWith(RobolectricTestRunner::class)
class StatusGrantTest {

    @Test
    fun onlyTheAndroidMediaTreeGrantsTheStatusFolder() {
        statusDevice(granted = false)
        Host.writeFile(Host.statusDir(), "a.jpg")
        val main = openTabs()
        // the one-time dialog: Allow opens the system folder picker on Android/media
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.allowPermission).performClick()
        // nextStartedActivityForResult removes the start it returns, so each later read sees only
        // the intent that the latest click produced.
        val picker = shadowOf(main.get()).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        val initial = picker.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI)!!
        assertEquals("primary:Android/media", DocumentsContract.getDocumentId(initial))

        pick(main, picker, "primary:DCIM")
        assertEquals(Host.context.getString(R.string.selected_path_is_not_valid_try_again), ShadowToast.getTextOfLatestToast())
        // The flag must stay unset after a wrong pick; together with the later assertTrue, this
        // shows the flag follows only an accepted tree.
        assertFalse(Host.prefs.getBoolean("MEDIA_FOLDER_KEY", false))

        val tab = main.tab<StatusSaverFragment>()
        tab.findViewById<View>(R.id.allowPermission).performClick() // the tab's own button asks again
        pick(main, shadowOf(main.get()).nextStartedActivityForResult.intent, "primary:Android/media")
        assertTrue(Host.prefs.getBoolean("MEDIA_FOLDER_KEY", false))
        tab.awaitGrid(R.id.rvWhatsAppStatus, "a.jpg")
    }

    /** The user picks the tree [docId] in the picker [picker] and comes back to the app. */
    private fun pick(main: ActivityController<MainActivity>, picker: Intent, docId: String) {
        // Pausing and stopping first means the result and the restart reach the activity in the
        // order a real return from the picker would give.
        main.pause().stop()
        val tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, docId)
        // The result data is a tree document URI under the external storage provider's authority,
        // built from docId, for example primary:Android/media.
        shadowOf(main.get()).receiveResult(picker, Activity.RESULT_OK, Intent().setData(tree))
        main.restart().start().resume()
        // Idling the main looper runs the work that the result and the resume posted to the main
        // thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
