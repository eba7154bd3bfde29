package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.view.View
import app.binding.ImageEditBinding
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import common.AppConfig
import state.AppUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView

/**
 * Click handler that turns the typed text into a sticker; replaceExisting chooses m over a on
 * stickerView.
 */
class AddNewTextConfirm(
    private val binding: ImageEditBinding,
    private val activity: ImageEditActivity,
    private val replaceExisting: Boolean
) : (View) -> Unit {

    override fun invoke(it: View) {
        try {
            // A null text gives null here, not 0, so it skips the toast and continues with size 0.
            if (binding.addTextNewLayout.addTextInput.text?.length == 0) {
                showActivityToast(activity, activity.getString(R.string.please_add_text1))
            } else {
                AppConfig.isStickerEditing = false
                // Length passed to createTextSticker; null text counts as 0.
                val size = binding.addTextNewLayout.addTextInput.text?.length ?: 0

                // Only the add branch calls invalidate right away; both branches redraw at the
                // later invalidate.
                if (replaceExisting) {
                    activity.binding?.stickerView?.m(activity.createTextSticker(size))
                } else {
                    activity.binding?.stickerView?.a(activity.createTextSticker(size))
                    activity.binding?.stickerView?.invalidate()
                }

                binding.editContainer.alpha = 1f
                binding.drawingColorSeekbar.setColor(activity.textColor)

                binding.addTextNewLayout.addTextLayout.hideView()
                // E is cleared before the redraw so the sticker view draws in its new state.
                activity.binding?.stickerView?.E = false
                activity.binding?.stickerView?.invalidate()
                // Clearing the input leaves the panel empty for the next text.
                binding.addTextNewLayout.addTextInput.setText("")

                activity.addTextOneSelected = false
                binding.addTextOne.hideView()
                binding.addTextIcon.showView()
                binding.saveBtn.showView()

                // Marks the edit as unsaved only after the sticker has been added.
                AppUtils.hasUnsavedChanges = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
