/*
 * Save step run as a plain function object: it builds a timestamped name, makes sure the target
 * folder exists, writes the bitmap once and asks the media scanner to index it. Every failure is
 * caught and printed, so the caller gets no signal whether a file was written.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Saves the bitmap as a JPEG into Downloads/Status Saver/Edited Status and
 * lets the media scanner index it.
 */
class SaveBitmapAction(private val activity: ImageEditActivity,private val bitmap: Bitmap):  () -> Unit {
    override fun invoke() {
        try {
            // The name uses the date and the time on a 24-hour clock, so saves on different days
            // or in AM and PM get distinct names.
            val saved_timeformat =
                SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(Calendar.getInstance().time)
            // The name only changes from one second to the next, so two saves in the same second
            // map to the same file.
            val fileName = "Status_Edit_$saved_timeformat.jpeg"

            // Stays null if building the path or creating the folder throws, and then the write
            // below is skipped.
            var dest_dir: String? = null
            try {
                dest_dir = (Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).path +
                    File.separator +
                    "Status Saver" +
                    File.separator +
                    "Edited Status"
                )
                val folder = File(dest_dir)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // The absolute form of the folder path becomes the parent of the output file.
                dest_dir = folder.absolutePath
            } catch (e: Throwable) {
                e.printStackTrace()
                dest_dir = null
            }

            if (dest_dir != null) {
                val destFile = File(dest_dir, fileName)
                // If a file with this name already exists, nothing is written or scanned and the
                // earlier file is kept.
                if (!destFile.exists()) {
                    val fOut = FileOutputStream(destFile)
                    // Quality 100 is the highest JPEG setting; flush and close come before the
                    // scan so the scanner reads the finished file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                    fOut.flush()
                    fOut.close()
                    try {
                        // With a null mime type array and a null callback, the scanner works out
                        // the type itself and reports nothing back.
                        MediaScannerConnection.scanFile(
                            activity,
                            arrayOf(destFile.absolutePath),
                            null,
                            null
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
