/*
 * Completion callback that closes the progress dialog and then finishes the editing activity.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog

class FinishAfterSaveAction(private val activity: ImageEditActivity): (Unit) -> Unit{
    /**
     * The Unit argument carries no data and is ignored.
     */
    override fun invoke(it: Unit) {
        dismissProgressDialog()
        activity.finish()
    }
}
