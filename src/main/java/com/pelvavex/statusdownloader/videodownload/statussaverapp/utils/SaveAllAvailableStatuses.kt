/*
 * On the IO dispatcher, fetches status documents through two nested FileUtils.getStatusDocuments
 * callbacks (false, then true), merges both lists, and only in the inner callback copies each one
 * into the Status Saver folder under its display name. Documents whose folder or name can't be
 * resolved, and targets that already exist, are skipped; each newly written file is then passed to
 * the media scanner.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.fragment.app.FragmentActivity
import model.StatusDocument
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies every status from both getStatusDocuments calls into Downloads/Status Saver. onError(null)
 * means the copy loop finished; otherwise it receives the exception.
 */
suspend fun saveAllAvailableStatuses(
    onError: (Exception?) -> Unit,
    activity: FragmentActivity
) {
    try {
        withContext(Dispatchers.IO) {
            // A Throwable that is not an Exception and escapes the inner try is captured here and
            // dropped, so onError is not called for it.
            runCatching {
                try {
                    // Shared by both callbacks: the outer one adds the first list and the inner
                    // one the second, so the loop sees both in that order.
                    val result = ArrayList<StatusDocument>()
                    FileUtils.getStatusDocuments(activity, { fileList ->

                        result.addAll(fileList)

                        FileUtils.getStatusDocuments(activity, { bFileList ->
                            result.addAll(bFileList)

                            result.forEach {
                                val currentStatusFileUri =
                                    it.uri

                                // Any exception while resolving the destination is printed and
                                // becomes null, skipping just this document instead of aborting
                                // the loop.
                                var destFile = try {
                                    var parentDir: File

                                    parentDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "/Status Saver/")
                                    } else
                                        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "/Status Saver/")

                                    // mkdirs can fail without throwing, so existence is checked
                                    // again; if the folder is still missing, or the display name
                                    // is null, the document is skipped.
                                    if (!parentDir.exists())
                                        parentDir.mkdirs()

                                    if (!parentDir.exists()) {
                                        null
                                    } else {
                                        var destName: String? = FileUtils.getDisplayName(activity, currentStatusFileUri)

                                        if (destName != null) {
                                            // Only the name changes and the bytes are copied
                                            // unchanged; replace affects every occurrence, so
                                            // "a.opus" becomes "a.mp3".
                                            if (destName.contains(".opus"))
                                                destName = destName.replace(".opus", ".mp3")

                                            Log.d("FileUtil", "dest file name: $destName")

                                            File(
                                                parentDir.path + File.separator + destName
                                            )
                                        } else
                                            null
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }


                                if (destFile != null) {
                                    val dest = destFile!!

                                    // An existing file is never overwritten, so a rerun skips
                                    // copies already made and a second document with the same
                                    // display name is not copied.
                                    if (!dest.exists()) {
                                        val destOut = BufferedOutputStream(FileOutputStream(dest))
                                        val inputStream: InputStream?

                                        inputStream = activity.contentResolver.openInputStream(it.uri)

                                        if (inputStream != null) {
                                            val buf = ByteArray(8192)
                                            var len = inputStream.read(buf)

                                            // read returns -1 at end of stream, ending the loop;
                                            // each pass writes only the len bytes actually read
                                            // into the 8192-byte buffer.
                                            while (len > 0) {
                                                destOut.write(buf, 0, len)
                                                len = inputStream.read(buf)
                                            }

                                            destOut.close()

                                            inputStream.close()

                                            val filePath = dest.absolutePath

                                            try {
                                                // Registers the new file with the media index;
                                                // failures are printed and ignored, leaving the copy
                                                // in place.
                                                MediaScannerConnection.scanFile(
                                                    activity, arrayOf(filePath), null,
                                                    null
                                                )
                                            } catch (e: Throwable) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                }
                            }

                            // Reached only after the loop finishes over the combined list; null
                            // signals completion, not an error.
                            onError(null)
                        }, true)
                    }, false)

                } catch (e: Exception) {
                    onError(e)
                    e.printStackTrace()
                    Log.e("FileUtils", "saveAllAvailableStatuses() exception: ${e.message}")
                }
            }
        }
    } catch (e: Exception) {
        // Catches exceptions raised by withContext outside the runCatching block and reports them
        // to onError in the same way.
        onError(e)
        e.printStackTrace()
    }
}
