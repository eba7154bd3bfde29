/*
 * Shows the image through setImageBitmap; loadImageFile calls it on Android 11 and up.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

suspend fun ImageEditActivity.setImageBitmapTask() {
    setImageBitmap()
}
