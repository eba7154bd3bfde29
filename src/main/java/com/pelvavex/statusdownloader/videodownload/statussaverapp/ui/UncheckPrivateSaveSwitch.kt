/*
 * When invoked, turns the captured private-save switch off by setting isChecked to false, whatever
 * state it is in.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import androidx.appcompat.widget.SwitchCompat

internal class UncheckPrivateSaveSwitch(
    private val switchView: SwitchCompat
) : () -> Unit {
    override fun invoke() {
        switchView.isChecked = false
    }
}
