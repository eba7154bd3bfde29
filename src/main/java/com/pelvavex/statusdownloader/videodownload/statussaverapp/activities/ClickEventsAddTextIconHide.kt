/*
 * Hides the add-text icon, then calls the activity's addNewText with false. Exceptions are only
 * printed, so a failure inside addNewText leaves the icon hidden.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.view.View
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView

class ClickEventsAddTextIconHide(
    private val binding: ImageEditBinding,
    private val activity: ImageEditActivity
) : (View) -> Unit {

    override fun invoke(it: View) {
        try {
            binding.addTextIcon.hideView()
            activity.addNewText(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
