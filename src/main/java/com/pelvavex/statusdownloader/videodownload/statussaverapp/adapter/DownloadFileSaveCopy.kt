/*
 * Copies one status from its content URI into the file that FileUtils.getDownloadFileFromUri
 * picks, after making sure the Downloads/Status Saver folder exists, then asks the media scanner
 * to index it. It returns true only once the bytes are written and both streams are closed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter

import android.media.MediaScannerConnection
import android.os.Environment
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import model.StatusFile
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class DownloadFileSaveCopy(
    private val adapter: StatusSaverAdapter,
    private val item: StatusFile
) : () -> Boolean {
    /** Answers whether the status was copied, so the completion step marks only a saved item. */
    override fun invoke(): Boolean {
        var saved = false
        try {
            val downloadPath = runCatching {
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
                )
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                dir.absolutePath
            }.getOrElse { error ->
                error.printStackTrace()
                null
            }

            // A null folder path, a missing activity or a provider that yields no stream each skip
            // the copy and return false.
            downloadPath?.let { destination ->
                val dir = File(destination)
                if (!dir.exists()) {
                    dir.mkdirs()
                }

                val souceStream = adapter.activity?.contentResolver?.openInputStream(item.uri)
                souceStream?.let { input ->
                    val download = adapter.activity?.let { FileUtils.getDownloadFileFromUri(it, item.uri) }
                    val out = BufferedOutputStream(FileOutputStream(download))
                    val buf = ByteArray(8192)
                    // read returns -1 at end of stream; a 20,000-byte file is written as 8192,
                    // 8192 and 3616 bytes.
                    do {
                        val numread = input.read(buf)
                        if (numread <= 0) break
                        out.write(buf, 0, numread)
                    } while (true)
                    out.close()
                    input.close()
                    saved = true

                    download?.absolutePath?.let { path ->
                        adapter.activity?.runCatching {
                            // Lets gallery apps find the new file; a failure here is only printed
                            // and leaves saved true.
                            MediaScannerConnection.scanFile(
                                this,
                                arrayOf(path),
                                null,
                                null
                            )
                        }?.onFailure { it.printStackTrace() }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception during the copy returns false; runOnUiThread puts the dismissal on the
            // main thread.
            adapter.activity?.runOnUiThread { dismissProgressDialog() }
        }
        return saved
    }
}
