/*
 * When invoked, unchecks the captured auto-save switch by setting isChecked to false, whatever its
 * current state.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import androidx.appcompat.widget.SwitchCompat

internal class UncheckAutoSaveSwitch(
    private val switchView: SwitchCompat
) : () -> Unit {
    override fun invoke() {
        switchView.isChecked = false
    }
}
