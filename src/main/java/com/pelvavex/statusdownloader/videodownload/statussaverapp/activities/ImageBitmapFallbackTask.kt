/*
 * Shows the image through setImageBitmap; loadImageFile calls it below Android 11.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

suspend fun ImageEditActivity.setImageBitmapFallbackTask() {
    setImageBitmap()
}
