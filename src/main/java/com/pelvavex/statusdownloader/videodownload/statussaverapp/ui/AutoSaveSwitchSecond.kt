/*
 * Defers an auto-save switch change. When invoked, it hands the stored enabled flag and switch
 * view to MainActivity.onAutoSaveSwitchChanged.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import androidx.appcompat.widget.SwitchCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity

internal class AutoSaveSwitchSecond(
    private val activity: MainActivity,
    private val enabled: Boolean,
    private val switchView: SwitchCompat
) : () -> Unit {
    override fun invoke() {
        activity.onAutoSaveSwitchChanged(enabled, switchView)
    }
}
