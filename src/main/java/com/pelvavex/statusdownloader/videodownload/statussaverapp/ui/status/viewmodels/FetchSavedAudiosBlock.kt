/*
 * Refreshes the view model's saved-audio list, choosing the source by API level. On Android R and
 * later it queries MediaStore for MP3 files under the public Downloads "Status Saver" folder; on
 * older versions it hands the work to FileUtils.getDownloadStatusAudio. Each file found is passed
 * to a callback built on the view model.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels

import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.BaseColumns
import android.provider.MediaStore
import android.util.Log
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import model.AudioFile
import java.io.File

internal class FetchSavedAudiosBlock(
    private val model: AudioStatusViewModel,
    private val context: Context,
) {
    suspend fun run() {
        // Cleared before either lookup, so when nothing is found the list emitted below is empty.
        model.savedAudios.clear()
        // Items reach the view model through the callbacks; the flow is only fed here when nothing was found
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A null result (null cursor or any exception) emits nothing; an empty list emits; a
            // non-empty list skips the emit.
            loadDownloadedAudios()
                ?.takeIf { it.isEmpty() }
                ?.let { model.audioStatusesFlow.emit(model.savedAudios) }
        } else {
            // getDownloadStatusAudio reports each file only through its callback, so the files
            // found are gathered here to tell whether anything matched.
            val found = arrayListOf<AudioFile>()
            val callback = SavedAudioClickCallback(model)
            FileUtils.getDownloadStatusAudio(context) { found.add(it); callback(it) }
            found.takeIf { it.isEmpty() }
                ?.let { model.audioStatusesFlow.emit(model.savedAudios) }
        }
    }

    /**
     * Returns the kept MP3s newest first, an empty list when no row passes the filters, or null
     * when the path can't be built, the cursor is null or anything throws.
     */
    private fun loadDownloadedAudios(): List<AudioFile>? {
        return try {
            val saved = arrayListOf<AudioFile>()
            // A failure building the Downloads path makes the method return null without querying.
            val dir = try {
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS,
                ).toString() + File.separator + "Status Saver"
            } catch (ex: Throwable) {
                ex.printStackTrace()
                null
            } ?: return null

            val files = File(dir)
            val collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            )
            val selection = "${MediaStore.Files.FileColumns.DATA} LIKE ?"
            // The trailing % makes this a prefix match on the stored path, so files in subfolders
            // match too.
            val selectionArgs = arrayOf("${files.absolutePath}%")
            // Newest first is the order both the callback and the returned list receive.
            val sortOrder = "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"

            // use closes the cursor on every exit, including the early return below, which returns
            // from loadDownloadedAudios itself.
            context.contentResolver.query(
                collection,
                projection,
                selection,
                selectionArgs,
                sortOrder,
            ).use { cursor ->
                Log.d("AudioDebug", "getDownloadedAudioFromDirectory: starting cursor")
                if (cursor == null) return null

                Log.d("AudioDebug", "getDownloadedAudioFromDirectory: starting cursor use")

                val callback = SavedAudioSecondClickCallback(model)
                while (cursor.moveToNext()) {
                    // Indexes are looked up per row; -1 means the column is absent, and the row is
                    // skipped rather than read.
                    val dataColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)
                    if (dataColumn != -1) {
                        val path = cursor.getString(dataColumn)
                        if (File(path).exists()) {
                            // Keeps only existing regular files over 5000 bytes whose name ends in
                            // lowercase ".mp3": a 4,800-byte a.mp3 or a 20,000-byte b.MP3 is
                            // skipped, and a 20,000-byte b.mp3 is kept.
                            if (!File(path).isDirectory && File(path).length() > 5000L && File(path).name.endsWith(
                                    ".mp3",
                                )
                            ) {
                                val file = File(path)
                                Log.d("FileUtils", "Fetched file name: ${file.name}")

                                val idCol = cursor.getColumnIndex(BaseColumns._ID)
                                if (idCol != -1) {
                                    val audioId = cursor.getLong(idCol)
                                    // Appends the row's _ID to the audio collection URI; an id of
                                    // 42 gives that URI ending in /42.
                                    val contentUri = ContentUris.withAppendedId(
                                        collection,
                                        audioId,
                                    )

                                    // The callback gets its own AudioFile with the same values as
                                    // the one stored; run checks only the list for emptiness.
                                    callback(AudioFile(contentUri, file, file.name))
                                    saved.add(AudioFile(contentUri, file, file.name))
                                }
                            }
                        }
                    }
                }

                Log.d("AudioDebug", "getDownloadedAudioFromDirectory: ending cursor")
                saved
            }
        } catch (throwable: Throwable) {
            // A failure mid-loop, after some callbacks have already run, drops the partial list
            // and returns null, so run emits nothing.
            throwable.printStackTrace()
            null
        }
    }
}
