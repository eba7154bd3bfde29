/*
 * Wraps one private-save switch change as a no-argument function. Note that the constructor takes
 * the flag before the activity. Invoking it calls MainActivity.onPrivateSaveSwitchChanged.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import androidx.appcompat.widget.SwitchCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity

internal class PrivateSaveSwitchFirst(
    private val enabled: Boolean,
    private val activity: MainActivity,
    private val switchView: SwitchCompat
) : () -> Unit {
    override fun invoke() {
        activity.onPrivateSaveSwitchChanged(enabled, switchView)
    }
}
