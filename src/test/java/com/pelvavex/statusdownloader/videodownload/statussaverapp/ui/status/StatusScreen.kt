package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.StatusSaverAdapter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.stopTimeMillis
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.storagePermissions
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import state.AppUtils
import testsupport.Host

/** The status tests' device: [apps] installed, the Android/media tree granted or not, storage permissions given. */
internal fun statusDevice(apps: List<String> = listOf(Host.WHATSAPP, Host.BUSINESS), granted: Boolean = true) {
    Host.registerDocumentsProvider()
    apps.forEach { Host.installApp(it) }
    // commit() writes at once, so the activity reads the grant when it starts.
    Host.prefs.edit().putBoolean("MEDIA_FOLDER_KEY", granted).commit()
    shadowOf(Host.context as Application).grantPermissions(*storagePermissions)
    // process-wide state that outlives a test under Robolectric: the save counter, the exit screen's
    // choice of the first WhatsApp screen, and the tab buttons' throttle
    AppUtils.premiumUsageCount = 0
    AppUtils.openImage = false
    AppUtils.openVideo = false
    // 0 so the first tab tap is never dropped by a throttle window left by an earlier test.
    stopTimeMillis = 0
}

/** MainActivity as the start screen opens it: its pager holds the WhatsApp tab (0) and the Business tab (1). */
internal fun openTabs(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also { shadowOf(Looper.getMainLooper()).idle() }

/** The view of the pager's tab fragment [T]. */
internal inline fun <reified T : Fragment> ActivityController<MainActivity>.tab(): View =
    get().supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()

/** The items of the status grid [id], by file name. */
internal fun View.grid(id: Int): List<String> =
    (findViewById<RecyclerView>(id)?.adapter as StatusSaverAdapter?)?.files.orEmpty().map { it.fileName }

/** Waits for the grid [id] to list [names], then checks that it does. */
internal fun View.awaitGrid(id: Int, vararg names: String) {
    // The timeout is swallowed so the assertion below reports the list it actually found.
    runCatching { Host.idleUntil("the grid") { grid(id) == names.toList() } }
    assertEquals(names.toList(), grid(id))
}

/** The cell of the status [name] in the grid [id]. */
internal fun View.cell(id: Int, name: String): View =
    findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(grid(id).indexOf(name))!!.itemView
