package app.support

import android.content.DialogInterface

/** Runs onPositive for a dialog's positive button and onNegative for any other button. */
class DialogButtonListener(
    private val onPositive: () -> Unit,
    private val onNegative: () -> Unit,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // BUTTON_NEGATIVE, BUTTON_NEUTRAL and list item indexes all run onNegative.
        if (which == DialogInterface.BUTTON_POSITIVE) onPositive() else onNegative()
    }
}
