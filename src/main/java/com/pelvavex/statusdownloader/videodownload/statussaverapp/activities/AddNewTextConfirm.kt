/*
 * Commits the text typed in the add-text layout as a sticker, replacing the current one or adding
 * a new one according to the constructor flag. It builds the sticker from the text length through
 * the activity. It then hides the layout, clears the field and restores the editor controls.
 * Finally it sets AppUtils.hasUnsavedChanges, which BackClickSave clears.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import config.AppConfig
import state.AppUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView

class AddNewTextConfirm(
    private val binding: ImageEditBinding,
    private val activity: ImageEditActivity,
    private val replaceExisting: Boolean
) : (View) -> Unit {

    override fun invoke(it: View) {
        // An exception is only printed, and every step after the one that threw is skipped.
        try {
            // Only zero-length text shows the toast. A null text fails this comparison and goes on
            // with size 0.
            if ((binding.addTextNewLayout.recyclerView as TextInputEditText).text?.length == 0) {
                activity.showActivityToast(activity.getString(R.string.please_add_text1))
            } else {
                AppConfig.isStickerEditing = false
                // The length is read before the field is cleared below, so typing "Hi" gives size
                // 2.
                val size = (binding.addTextNewLayout.recyclerView as TextInputEditText).text?.length ?: 0

                // Replace mode gets its redraw from the invalidate after unlocking.
                if (replaceExisting) {
                    activity.binding?.stickerView?.replace(activity.createTextSticker(size))
                } else {
                    activity.binding?.stickerView?.addSticker(activity.createTextSticker(size))
                    activity.binding?.stickerView?.invalidate()
                }

                binding.editContainer.alpha = 1f
                binding.drawingColorSeekbar.setColor(activity.textColor)

                binding.addTextNewLayout.root.hideView()
                // The sticker view is unlocked before the redraw so the new sticker can be moved.
                activity.binding?.stickerView?.isLocked = false
                activity.binding?.stickerView?.invalidate()
                (binding.addTextNewLayout.recyclerView as TextInputEditText).setText("")

                activity.addTextOneSelected = false
                binding.addTextOne.hideView()
                binding.addTextIcon.showView()
                binding.saveBtn.showView()

                AppUtils.hasUnsavedChanges = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
