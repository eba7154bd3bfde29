/*
 * Clears the unsaved-changes flag, renders the sticker view to a bitmap and hands that bitmap to
 * the activity to save.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import app.binding.ImageEditBinding
import state.AppUtils

class BackClickSave(
    private val activity: ImageEditActivity,
    private val binding: ImageEditBinding
) : () -> Unit {

    override fun invoke() {
        AppUtils.hasUnsavedChanges = false
        activity.saveImageToFilesDirectory(
            binding.stickerView.createBitmap()
        )
    }
}
