/*
 * A no-argument callback that, when invoked, sets the given switch back to checked.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import androidx.appcompat.widget.SwitchCompat

class ResetAutoSwitchAction(
    private val switchView: SwitchCompat,
) : () -> Unit {

    override fun invoke() {
        switchView.isChecked = true
    }

}
