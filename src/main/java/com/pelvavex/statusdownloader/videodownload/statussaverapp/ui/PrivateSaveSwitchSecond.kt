/*
 * Defers a private-save switch change, with the flag as the first constructor argument. When
 * invoked, it forwards the flag and switch view to MainActivity.onPrivateSaveSwitchChanged.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import androidx.appcompat.widget.SwitchCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity

internal class PrivateSaveSwitchSecond(
    private val enabled: Boolean,
    private val activity: MainActivity,
    private val switchView: SwitchCompat
) : () -> Unit {
    override fun invoke() {
        activity.onPrivateSaveSwitchChanged(enabled, switchView)
    }
}
