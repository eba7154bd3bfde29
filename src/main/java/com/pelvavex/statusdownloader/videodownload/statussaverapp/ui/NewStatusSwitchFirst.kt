/*
 * Wraps one new-status switch change as a no-argument function. Invoking it later passes the
 * captured flag and switch to MainActivity.onNewStatusSwitchChanged.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import androidx.appcompat.widget.SwitchCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity

internal class NewStatusSwitchFirst(
    private val activity: MainActivity,
    private val enabled: Boolean,
    private val switchView: SwitchCompat
) : () -> Unit {
    override fun invoke() {
        activity.onNewStatusSwitchChanged(enabled, switchView)
    }
}
