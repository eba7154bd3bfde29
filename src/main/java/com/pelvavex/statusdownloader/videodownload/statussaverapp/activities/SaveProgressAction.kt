/*
 * Start-of-save callback that shows the shared progress dialog for the editing activity.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog

class SaveProgressAction(private val activity: ImageEditActivity): () -> Unit{
    override fun invoke() {
        showProgressDialog(activity)
    }
}
