/*
 * Checks whether the public Downloads "Status Saver" folder holds any .mp3 file, creating the
 * folder when it is absent, and reports the answer through the callback from the IO dispatcher. A
 * failure while resolving the folder is printed and leaves the callback uncalled, while a failure
 * during the scan reports false.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.Context
import android.os.Environment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// SavedAudiosAvailableCheck.checkSavedAudiosAvailable: reports through the callback whether Downloads/Status Saver holds any .mp3 file; runs on the IO dispatcher
internal suspend fun checkSavedAudiosAvailable(context: Context, callback: (Boolean) -> Unit) {
    try {
        withContext(Dispatchers.IO) { // Use background thread
            try {
                // dirPath is null only when building or creating the folder path threw.
                val dirPath = try {
                    val targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
                    val targetDir = File(targetPath)
                    if (!targetDir.exists()) targetDir.mkdirs()
                    targetDir.absolutePath
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                if (dirPath != null) {
                    val directory = File(dirPath)
                    // The callback is only invoked when the directory exists
                    if (directory.exists()) {
                        val files = directory.listFiles()
                        // listFiles gives null when the path is not a readable directory, which
                        // becomes false; the suffix test ignores case, so "a.MP3" counts.
                        val hasFiles = files?.any {
                            it.name.endsWith(".mp3", ignoreCase = true)
                        } ?: false
                        // The callback runs on an IO worker thread, not the caller's thread.
                        callback(hasFiles)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any failure during the scan, including one thrown by the callback itself,
                // reports false.
                callback(false)
            }
        }
    } catch (e: java.io.IOException) {
        e.printStackTrace()
    } catch (e: SecurityException) {
        e.printStackTrace()
    } catch (e: java.util.ConcurrentModificationException) {
        e.printStackTrace()
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
