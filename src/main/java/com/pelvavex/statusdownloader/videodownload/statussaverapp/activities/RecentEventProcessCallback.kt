/*
 * Clears MainActivity's permissionChecked click guard one second after being invoked. The
 * coroutine runs in the activity's lifecycle scope, so it is cancelled if the activity is
 * destroyed first.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RecentEventProcessCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            delay(1000L)
            activity.permissionChecked = false
        }
    }
}
