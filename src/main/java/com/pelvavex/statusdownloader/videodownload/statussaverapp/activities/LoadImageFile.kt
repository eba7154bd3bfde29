/*
 * Picks a validation route by Android version and shows the image on the main thread only if
 * validation passes; any failure is just printed, so the screen stays unchanged.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.net.Uri
import android.os.Build
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Checks the image (by its uri on Android 11+, by its file before that) and,
 * if it is valid, shows it on the main thread.
 */
suspend fun ImageEditActivity.loadImageFile() {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val recieveImageFile = Uri.parse(imagePath)
            if (isValidImage(null, recieveImageFile)) {
                // Showing the image touches views, so this switches to Main even when the caller
                // runs on IO.
                withContext(Dispatchers.Main) {
                    setImageBitmapTask()
                }
            }
        } else {
            try {
                val receiveImageFile = Uri.parse(imagePath)
                // A null path from FileUtils gives a null File, which is passed to isValidImage as
                // it is.
                val imageFileFromPath = FileUtils.getFilePathFromUri(this, receiveImageFile)?.let { File(it) }
                if (isValidImage(imageFileFromPath, null)) {
                    withContext(Dispatchers.Main) {
                        setImageBitmapFallbackTask()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
