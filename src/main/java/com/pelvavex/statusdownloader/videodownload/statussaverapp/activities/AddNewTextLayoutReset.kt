/*
 * Closes the add-text layout without making a sticker. It restores full editor opacity, resets the
 * seekbar to the activity's text color and hides the layout.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.view.View
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView

class AddNewTextLayoutReset(
    private val binding: ImageEditBinding,
    private val activity: ImageEditActivity
) : (View) -> Unit {

    override fun invoke(it: View) {
        binding.editContainer.alpha = 1f
        binding.drawingColorSeekbar.setColor(activity.textColor)
        binding.addTextNewLayout.root.hideView()
    }
}
