/*
 * When invoked, forces the captured new-status switch off by setting isChecked to false, even if
 * it is already unchecked.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui

import androidx.appcompat.widget.SwitchCompat

internal class UncheckFirstNewStatusSwitch(
    private val switchView: SwitchCompat
) : () -> Unit {
    override fun invoke() {
        switchView.isChecked = false
    }
}
