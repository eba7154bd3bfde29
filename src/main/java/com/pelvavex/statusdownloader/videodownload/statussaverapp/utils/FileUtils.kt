/*
 * Finds status media in a fixed source folder, counts and checks it by file extension, copies
 * chosen items into Download/Status Saver, and lists or counts what has been saved there. On
 * Android 11 (API 30) and newer the source folder is read through a fixed document-tree URI. Below
 * that it is read as a plain File directory from StatusDirs, so most status methods carry both
 * branches. A copy is named by getDestinationFile or getDestinationFileFromUri, written, then
 * passed to scanMedia so MediaStore indexes it; getGalleryStatuses and countGalleryStatuses later
 * find such files by a path prefix on the MediaStore data column. Results reach callers through
 * callbacks, and nearly every method prints and swallows its exceptions, so on failure or a
 * missing folder a caller may get no callback at all.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import model.AudioFile
import model.MediaItem
import model.StatusDocument
import app.di.StatusDirs
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlin.text.Regex

object FileUtils {


    /**
     * Mutable singleton state: one value for the whole process, starting empty and kept until a
     * caller sets it.
     */
    var lastFileName = ""
    var lastFilePath = ""


    /**
     * Reports through item the number of MediaStore images under Download/Status Saver whose names
     * contain "Status_Edit". It asks countGalleryStatuses with isVideo false and isEdited true, so
     * edited videos are not counted. Nothing is reported if the query fails.
     */
    suspend fun checkAnyChangesInEditStatus(
        context: Context,
        item: (Int) -> Unit
    ) {
        try {
            countGalleryStatuses(context, false, {
                item.invoke(it)
            }, true)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Gives the same edited-image count as checkAnyChangesInEditStatus through an identical call;
     * a count of 0 is what a caller reads as empty.
     */
    suspend fun isEditStatusDirEmpty(
        context: Context,
        item: (Int) -> Unit
    ) {
        try {
            countGalleryStatuses(context, false, {
                item.invoke(it)
            }, true)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Builds Download/Status Saver/<fileName>, creating the folder and its parents first, and
     * returns null when the folder cannot be created or any step throws. Both branches of the SDK
     * check build the same folder path.
     */
    fun getDownloadFile(fileName: String): File? {
        return try {
            val folder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/Status Saver/")
            } else {
                File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/Status Saver/")
            }
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    return null
                }
            }
            File(folder.path + File.separator + fileName)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Like getDownloadFile, but the name is the URI's display name, placed through childFile.
     * childFile keeps only the last path part and throws IllegalArgumentException for a name that
     * would leave the folder. That exception is caught here, so such a URI yields null.
     */
    fun getDownloadFileFromUri(
        context: Context,
        file: Uri
    ): File? {
        try {
            val folder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/Status Saver/")
            } else {
                File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}/Status Saver/")
            }
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    return null
                }
            }
            val displayName = getDisplayName(context, file)
            return childFile(folder, displayName)
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Lists Download/Status Saver, or its Edited Status subfolder when isEdited is true, newest
     * first, and calls item once per match: .mp4 files when isVideo is true, otherwise .jpg and
     * .jpeg files. onEmpty fires only when the listing is null or has no entries, not when entries
     * exist but none match.
     */
    fun getEditedStatusesFromGallery(
        isVideo: Boolean = false,
        isEdited: Boolean = false,
        item: ((MediaItem) -> Unit)? = null,
        onEmpty: (() -> Unit)? = null,
    ) {
        var files: List<File>? = null
        // The folder is created if absent; if the lookup throws, path becomes null and nothing is
        // reported, neither items nor onEmpty.
        val path = if (isEdited) {
            try {
                val editedStatusDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver" + File.separator + "Edited Status"
                )
                if (!editedStatusDir.exists()) {
                    editedStatusDir.mkdirs()
                }
                editedStatusDir.absolutePath
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }else{
            try {
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
                )
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                dir.absolutePath
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
        path?.let {
            val directory = File(path)
            if (directory.exists()) {
                try {
                    files = directory.listFiles()?.toList()
                        ?.sortedWith { first, second -> second.lastModified().compareTo(first.lastModified()) }
                    files?.let { list ->
                        if (list.isNotEmpty()) {
                            list.forEach {
                                // The 5000-byte floor drops empty or very small files; a 4096-byte
                                // image is skipped.
                                if (it.exists() && it.length() > 5000) {
                                    if (isVideo) {
                                        if (it.name.endsWith(".mp4")) {
                                            val uri = Uri.fromFile(it)
                                            // Videos get 0 and 8 as the two trailing MediaItem
                                            // arguments and images get 8 and 8, the same values
                                            // createMediaItem passes for an .mp4 path and for a
                                            // non-.mp3 image path.
                                            item?.invoke(MediaItem(uri, it, 0,8))
                                        }
                                    } else {
                                        if (it.name.endsWith(".jpeg") || it.name.endsWith(".jpg")) {
                                            val uri = Uri.fromFile(it)
                                            item?.invoke(MediaItem(uri, it, 8,8))
                                        }
                                    }
                                }
                            }
                        } else {
                            onEmpty?.invoke()
                        }
                    } ?: onEmpty?.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Queries MediaStore for images, or videos when isVideo is true, whose data path starts with
     * path, newest added first. It calls item for each row whose file still exists on disk.
     * isEdited true keeps only names containing "Status_Edit" and false keeps only the others.
     * Each item carries a content URI built from the row's _ID, not a file URI.
     */
    fun getGalleryStatuses(
        context: Context,
        isVideo: Boolean = false,
        isEdited: Boolean = false,
        item: ((MediaItem) -> Unit)? = null,
        path: String
    ) {
        try {
            val directory = File(path)
            // Android 10 (API 29) and newer ask for the collection of the external volume by name;
            // older releases use the fixed EXTERNAL_CONTENT_URI constant.
            val uri = try {
                if (isVideo) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                    } else {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            } ?: return

            val projection =
                arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val selection = "${MediaStore.MediaColumns.DATA} LIKE ?"
            // The path is a bound argument with a trailing %, so LIKE matches every data path that
            // begins with the directory path, subfolders included; "/sdcard/Download/Status Saver"
            // becomes "/sdcard/Download/Status Saver%".
            val selectionArgs = arrayOf("${directory.absolutePath}%")

            val sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
            val contentResolver = context.contentResolver
            val cursor =
                contentResolver.query(uri, projection, selection, selectionArgs, sortOrder) ?: return

            // use closes the cursor when the loop ends or throws; the outer catch then swallows
            // the error, and items already delivered stay delivered.
            cursor.use { cr ->
                while (cr.moveToNext()) {
                    val dataIndex = cr.getColumnIndex(projection[0])
                    if (dataIndex != -1) {
                        val filePath = cr.getString(dataIndex)
                        val file = File(filePath)
                        // A MediaStore row can outlive its file, so a row is kept only if its path
                        // still names an existing regular file.
                        if (file.exists() && !file.isDirectory) {
                            val fetchedFile = File(filePath)
                            Log.d("FileUtils", "Fetched file name: ${fetchedFile.name}")

                            if (isEdited) {
                                if (fetchedFile.name.contains("Status_Edit")) {
                                    val fileId = cr.getLong(cr.getColumnIndex(projection[2]))
                                    val mediaItem = createMediaItem(filePath, uri, fileId)
                                    mediaItem?.let { item?.invoke(it) }
                                }
                            } else {
                                if (!fetchedFile.name.contains("Status_Edit")) {
                                    val fileId = cr.getLong(cr.getColumnIndex(projection[2]))
                                    val mediaItem = createMediaItem(filePath, uri, fileId)
                                    mediaItem?.let { item?.invoke(it) }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun createMediaItem(absolutePath: String, uri: Uri, id: Long): MediaItem? {
        return try {
            val contentUri = ContentUris.withAppendedId(uri, id)

            val isVideo = absolutePath.endsWith(".mp4", true)
            val isAudio = absolutePath.endsWith(".mp3", true)
            MediaItem(
                contentUri, File(absolutePath), if (isVideo) 0 else 8, if (isAudio) 0 else 8
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns a file's length, or for a directory the recursive sum of everything below it. A
     * directory whose listFiles is null adds 0, and an exception partway keeps the sum gathered up
     * to that point.
     */
    fun getFileSize(file: File): Long {
        var size: Long = 0
        try {
            if (file.isDirectory) {
                file.listFiles()?.forEach { size += getFileSize(it) }
            } else {
                size = file.length()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return size
    }

    @SuppressLint("Range")
    fun getDisplayName(context: Context?, uri: Uri): String? {
        if (context == null) return null
        return context.getFileNameFromUri(uri)
    }

    @SuppressLint("Range")
    private fun Context.getFileNameFromUri(uri: Uri): String? {
        return try {
            if (uri.scheme == "content") {
                val cursor = contentResolver.query(uri, null, null, null, null) ?: return null
                cursor.use {
                    if (it.moveToFirst()) {
                        it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    } else {
                        null
                    }
                }?.let {
                    return it
                }
            }
            val path = uri.path
            val index = path?.lastIndexOf('/')
            if (index != null && index != -1) {
                path.substring(index + 1)
            } else {
                path
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * True when the URI's string form ends with .mp4, .jpg, .jpeg or .opus, case-sensitively; a
     * null uri becomes the string "null" and yields false.
     */
    fun isStatusUri(uri: Uri?): Boolean {
        return uri.toString().let {
            it.endsWith(".mp4") || it.endsWith(".jpg") || it.endsWith(".jpeg") || it.endsWith(".opus")
        }
    }

    /**
     * Same case-sensitive extension test as isStatusUri, applied to the file name only.
     */
    fun isStatusFile(file: File): Boolean {
        return file.name.let {
            it.endsWith(".mp4") || it.endsWith(".jpg") || it.endsWith(".jpeg") || it.endsWith(".opus")
        }
    }

    /**
     * Asks the media scanner to index path with no MIME type and no completion listener; the scan
     * runs asynchronously, so a MediaStore query made right after may not yet see the file.
     */
    fun scanMedia(context: Context, path: String?) {
        try {
            MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * Target file in Download/Status Saver for a copy; a name ending in .opus is renamed to .mp3,
     * e.g. "voice.opus" becomes "voice.mp3". The folder comes from getStatusDownloadDir, which
     * creates it if absent.
     */
    fun getDestinationFile(fileName: String): File {
        val dir = getStatusDownloadDir()
        val finalName = if (fileName.endsWith(".opus")) {
            fileName.replace(".opus", ".mp3")
        } else {
            fileName
        }
        return File("${dir.path}${File.separator}$finalName")
    }

    /**
     * Same .opus-to-.mp3 renaming as getDestinationFile, with the name taken from the URI. The
     * child is built through childFile, whose IllegalArgumentException for a name that would leave
     * the folder is not caught here.
     */
    fun getDestinationFileFromUri(context: Context, uri: Uri): File {
        val dir = getStatusDownloadDir()
        val displayName = context.getFileNameFromUri(uri)
        val finalName = displayName?.let {
            if (it.endsWith(".opus")) {
                it.replace(".opus", ".mp3")
            } else {
                it
            }
        }
        return childFile(dir, finalName)
    }

    /**
     * Resolves name as a direct child of dir, keeping only its last path part, so "x/y/a.jpg"
     * becomes "a.jpg" and a null name becomes the literal child "null". The canonical-parent check
     * then rejects names such as ".." or "." whose resolved parent is not dir, by throwing
     * IllegalArgumentException.
     */
    private fun childFile(dir: File, name: String?): File {
        val file = File(dir, File(name.toString()).name)
        if (file.canonicalFile.parentFile != dir.canonicalFile) {
            throw IllegalArgumentException("Invalid file name: $name")
        }
        return file
    }


    fun getFileProviderUri(uri: Uri?, context: Context?): Uri? {
        if (context == null || uri == null) {
            return null
        }
        if (uri.toString().contains("content://")) {
            return uri
        }
        val file: File? = try {
            // Up to Android 10 (API 29) the URI is read directly as a file URI; toFile throws for
            // other schemes, and the catch turns that into null. Newer releases resolve the path
            // through getFilePathFromUri.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                uri.toFile()
            } else {
                getFilePathFromUri(context, uri)?.let { File(it) }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        // getUriForFile needs a FileProvider registered under this authority whose configured
        // paths include the file.
        return FileProvider.getUriForFile(
            /* context = */ context,
            /* authority = */"com.pelvavex.statusdownloader.videodownload.statussaverapp.provider",
            /* file = */ file ?: return null
        )
    }

    @SuppressLint("ObsoleteSdkInt")
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // A document id has the form "<volume>:<relative path>", so
                    // "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg" and gives
                    // <external storage>/DCIM/a.jpg. Ids of any other volume fall through to null.
                    val split = docId.split(Regex(":")).toTypedArray()
                    val type = split[0]
                    if (split.size >= 2) {
                        if ("primary".equals(type, ignoreCase = true)) {
                            return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                        }
                    }
                } else if (isDownloadsDocument(uri)) {
                    // DownloadsProvider
                    val id: String = DocumentsContract.getDocumentId(uri)
                    // The document id must parse as a long; a non-numeric id throws
                    // NumberFormatException, and the outer catch turns that into null.
                    val contentUri: Uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(id)
                    )
                    return getDataColumn(context, contentUri, null, null)
                } else if (isMediaDocument(uri)) {
                    // MediaProvider
                    val docId: String = DocumentsContract.getDocumentId(uri)
                    // A media document id such as "image:42" selects the images collection and row
                    // 42. An unknown type leaves contentUri null, and getDataColumn then returns
                    // null.
                    val split = docId.split(Regex(":")).toTypedArray()
                    if (split.size >= 2) {
                        val type = split[0]
                        var contentUri: Uri? = null
                        when (type) {
                            "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        val selection = "_id=?"
                        val selectionArgs = arrayOf(split[1])
                        return getDataColumn(context, contentUri, selection, selectionArgs)
                    }
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                // Google Photos URIs carry the remote address as last path segment
                if (isGooglePhotosUri(uri)) return uri.lastPathSegment
                // Any other content URI is asked for its _data column directly.
                return getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the _data column of the first row matching selection. It returns null when uri is
     * null, the query gives no cursor or no rows, or any step throws, including a missing _data
     * column reported by getColumnIndexOrThrow.
     */
    fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        try {
            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(column)
            cursor = context.contentResolver.query(
                uri ?: return null, projection, selection, selectionArgs,
                null
            )
            cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndexOrThrow(column)
                    return it.getString(columnIndex)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        var isTrue = false
        try {
            isTrue = "com.android.externalstorage.documents" == uri.authority
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return isTrue
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        var isTrue = false
        try {
            isTrue = "com.android.providers.downloads.documents" == uri.authority
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return isTrue
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    fun isMediaDocument(uri: Uri): Boolean {
        var isTrue = false
        try {
            isTrue = "com.android.providers.media.documents" == uri.authority
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return isTrue
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    fun isGooglePhotosUri(uri: Uri): Boolean {
        var isTrue = false
        try {
            isTrue = "com.google.android.apps.photos.content" == uri.authority
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return isTrue
    }

    /**
     * Counts .jpg and .jpeg entries in the source status folder and reports the count once through
     * callback. Android 11 and newer list the fixed tree from getStatusTreeUri, and older releases
     * list the StatusDirs path. The StatusDirs path must be non-null even on newer releases, or
     * the method returns without calling back.
     */
    fun countStatusFiles(context: Context, callback: (Int) -> Unit, isBusiness: Boolean) {
        val rootUri = getStatusTreeUri(isBusiness)
        var statusFiles = arrayListOf<Any>()
        try {
            val statusDirPath = if (isBusiness) {
                StatusDirs.instance.getBusinessStatusDirectory()
            } else {
                StatusDirs.instance.getWhatsAppStatusDirectory()
            }
            statusDirPath ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // !! throws if fromTreeUri yields null; the catch swallows that, and callback is
                // not called.
                val tree = DocumentFile.fromTreeUri(context, Uri.parse(rootUri))!!
                val files = tree.listFiles()
                files?.forEach {
                    if (it?.name?.endsWith(".jpeg") == true || it?.name?.endsWith(".jpg") == true) {
                        statusFiles.add(it)
                    }
                }
                callback.invoke(statusFiles.size)
            } else {
                val dir = File(statusDirPath)
                if (!dir.exists()) return
                val files = dir.listFiles()
                files?.forEach {
                    if (it.absolutePath.endsWith(".jpeg") || it.absolutePath.endsWith(".jpg")) {
                        statusFiles.add(it)
                    }
                }
                callback.invoke(statusFiles.size)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The StatusDirs path chosen by isBusiness, or null if the lookup throws.
     */
    fun getStatusDirPath(isBusiness: Boolean): String? {
        return try {
            if (isBusiness) {
                StatusDirs.instance.getBusinessStatusDirectory()
            } else {
                StatusDirs.instance.getWhatsAppStatusDirectory()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Fixed document-tree URI strings for the two status folders, chosen by isBusiness. They are
     * parsed with Uri.parse at each use, and listing them through DocumentFile needs access
     * previously granted for that tree.
     */
    fun getStatusTreeUri(isBusiness: Boolean): String {
        return if (isBusiness) {
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses"
        } else {
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
        }
    }

    /**
     * Same as countStatusFiles, but .mp4 entries are counted too, so the reported number is images
     * plus videos.
     */
    fun countStatusFilesWithVideo(context: Context, callback: (Int) -> Unit, isBusiness: Boolean) {
        val rootUri = getStatusTreeUri(isBusiness)
        var statusFiles = arrayListOf<Any>()
        try {
            val statusDirPath = if (isBusiness) {
                StatusDirs.instance.getBusinessStatusDirectory()
            } else {
                StatusDirs.instance.getWhatsAppStatusDirectory()
            }
            statusDirPath ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val tree = DocumentFile.fromTreeUri(context, Uri.parse(rootUri))!!
                val files = tree.listFiles()
                files?.forEach {
                    if (it?.name?.endsWith(".jpeg") == true || it?.name?.endsWith(".jpg") == true || it?.name?.endsWith(".mp4") == true) {
                        statusFiles.add(it)
                    }
                }
                callback.invoke(statusFiles.size)
            } else {
                val dir = File(statusDirPath)
                if (!dir.exists()) return
                val files = dir.listFiles()
                files?.forEach {
                    if (it.absolutePath.endsWith(".jpeg") || it.absolutePath.endsWith(".jpg") || it.name.endsWith(
                            ".mp4"
                        )
                    ) {
                        statusFiles.add(it)
                    }
                }
                callback.invoke(statusFiles.size)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Counts a single extension: .mp4 when isVideo is true, otherwise .opus, so audio, not images,
     * is the non-video case here. As in the other counters, a null StatusDirs path or any
     * exception means no callback.
     */
    fun countStatusFilesByType(
        context: Context,
        callback: (Int) -> Unit,
        isVideo: Boolean,
        isBusiness: Boolean
    ) {
        val rootUri = getStatusTreeUri(isBusiness)
        var statusFiles = arrayListOf<Any>()
        try {
            val statusDirPath = if (isBusiness) {
                StatusDirs.instance.getBusinessStatusDirectory()
            } else {
                StatusDirs.instance.getWhatsAppStatusDirectory()
            }
            statusDirPath ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val treeUri = DocumentFile.fromTreeUri(context, Uri.parse(rootUri))!!
                val fileEx = if (isVideo) {
                    ".mp4"
                } else {
                    ".opus"
                }
                val files = treeUri.listFiles()
                files?.forEach {
                    if (it?.name?.endsWith(fileEx) == true) {
                        statusFiles.add(it)
                    }
                }
                callback.invoke(statusFiles.size)
            } else {
                val rootDir = File(statusDirPath)
                if (!rootDir.exists()) return
                val fileEx = if (isVideo) {
                    ".mp4"
                } else {
                    ".opus"
                }
                val files = rootDir.listFiles()
                files?.forEach {
                    if (it.absolutePath.endsWith(fileEx)) {
                        statusFiles.add(it)
                    }
                }
                callback.invoke(statusFiles.size)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Collects entries larger than 5000 bytes as StatusDocument(uri, lastModified), newest first,
     * and hands the whole list to callback once. Newer releases give tree document URIs and older
     * ones file URIs. No extension filter is applied, so any entry over the size floor is
     * included.
     */
    fun getStatusDocuments(
        context: Context,
        callback: (ArrayList<StatusDocument>) -> Unit,
        isBusiness: Boolean
    ) {
        val rootUri = getStatusTreeUri(isBusiness)
        val statusDocuments = arrayListOf<StatusDocument>()
        try {
            val statusDirPath = if (isBusiness) {
                StatusDirs.instance.getBusinessStatusDirectory()
            } else {
                StatusDirs.instance.getWhatsAppStatusDirectory()
            }
            statusDirPath ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val treeUri = DocumentFile.fromTreeUri(context, Uri.parse(rootUri))!!
                treeUri.listFiles()?.toList()?.sortedByDescending { it?.lastModified() }?.forEach {
                    // DocumentFile.length returns 0 when the size is unknown, so such entries fall
                    // under the floor and are dropped.
                    if (it?.length() != null && it.length() > 5000) {
                        statusDocuments.add(StatusDocument(it.uri, it.lastModified()))
                    }
                }
            } else {
                val rootDir = File(statusDirPath)
                if (rootDir.exists()) {
                    rootDir.listFiles()?.toList()?.sortedByDescending { it?.lastModified() }?.forEach {
                        if (it?.length() != null && it.length() > 5000) {
                            statusDocuments.add(StatusDocument(Uri.fromFile(it), it.lastModified()))
                        }
                    }
                }
            }
            // An empty list is still delivered when nothing qualifies, and on older releases also
            // when the folder is absent.
            callback.invoke(statusDocuments)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Reports true if any entry of the source folder ends in .jpeg, .jpg or .mp4, and false
     * otherwise. Unlike the count methods, it does not need a StatusDirs path on newer releases.
     * No callback is made when listing returns null, when the older-release folder is missing, or
     * when anything throws.
     */
    fun checkHasMediaStatus(
        context: Context,
        callback: (Boolean) -> Unit,
        isBusiness: Boolean = false
    ) {
        val rootUri = getStatusTreeUri(isBusiness)
        try {
            val statusDirPath = getStatusDirPath(isBusiness)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val treeUri = DocumentFile.fromTreeUri(context, Uri.parse(rootUri))!!
                val statuses = treeUri.listFiles() ?: return
                var hasStatus = false
                statuses.forEach {
                    val fileName = it?.name
                    if (fileName?.endsWith(".jpeg") == true
                        || fileName?.endsWith(".jpg") == true
                        || fileName?.endsWith(".mp4") == true
                    ) {
                        hasStatus = true
                        return@forEach
                    }
                }
                callback.invoke(hasStatus)
            } else {
                val rootDir = statusDirPath?.let { File(it) }
                if (rootDir == null || !rootDir.exists()) return
                var hasStatus = false
                val files = rootDir.listFiles() ?: return
                files.forEach {
                    if (it.absolutePath.endsWith(".jpeg") || it.absolutePath.endsWith(".jpg") || it.absolutePath.endsWith(
                            ".mp4"
                        )
                    ) {
                        hasStatus = true
                        return@forEach
                    }
                }
                callback.invoke(hasStatus)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Same check as checkHasMediaStatus, limited to .mp4 entries.
     */
    fun checkHasVideoStatus(
        context: Context,
        callback: (Boolean) -> Unit,
        isBusiness: Boolean = false
    ) {
        val rootUri = getStatusTreeUri(isBusiness)
        try {
            val statusDirPath = getStatusDirPath(isBusiness)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val treeUri = DocumentFile.fromTreeUri(context, Uri.parse(rootUri))!!
                val statuses = treeUri.listFiles() ?: return
                var hasStatus = false
                statuses.forEach {
                    val fileName = it?.name
                    if (fileName?.endsWith(".mp4") == true) {
                        hasStatus = true
                        return@forEach
                    }
                }
                callback.invoke(hasStatus)
            } else {
                val rootDir = statusDirPath?.let { File(it) }
                if (rootDir == null || !rootDir.exists()) return
                var hasStatus = false
                val files = rootDir.listFiles() ?: return
                files.forEach {
                    if (it.absolutePath.endsWith(".mp4")) {
                        hasStatus = true
                        return@forEach
                    }
                }
                callback.invoke(hasStatus)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Same check as checkHasMediaStatus, limited to .jpg and .jpeg entries.
     */
    fun checkHasImageStatus(
        context: Context,
        callback: (Boolean) -> Unit,
        isBusiness: Boolean = false
    ) {
        val rootUri = getStatusTreeUri(isBusiness)
        try {
            val statusDirPath = getStatusDirPath(isBusiness)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val treeUri = DocumentFile.fromTreeUri(context, Uri.parse(rootUri))!!
                val statuses = treeUri.listFiles() ?: return
                var hasStatus = false
                statuses.forEach {
                    val fileName = it?.name
                    if (fileName?.endsWith(".jpeg") == true
                        || fileName?.endsWith(".jpg") == true
                    ) {
                        hasStatus = true
                        return@forEach
                    }
                }
                callback.invoke(hasStatus)
            } else {
                val rootDir = statusDirPath?.let { File(it) }
                if (rootDir == null || !rootDir.exists()) return
                var hasStatus = false
                val files = rootDir.listFiles() ?: return
                files.forEach {
                    if (it.absolutePath.endsWith(".jpeg") || it.absolutePath.endsWith(".jpg")) {
                        hasStatus = true
                        return@forEach
                    }
                }
                callback.invoke(hasStatus)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the Download/Status Saver folder that the copy methods write into, creating it and
     * its parents if absent.
     */
    fun getStatusDownloadDir(): File {
        val dir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + "Status Saver")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Copies sourceFile into Download/Status Saver under the name from getDestinationFile, in 8
     * KiB chunks, then has the copy scanned so it shows up in MediaStore queries. An existing file
     * with that name is truncated and overwritten by FileOutputStream.
     */
    fun copyFileToDownloads(context: Context, sourceFile: File) {
        try {
            val inputStream = BufferedInputStream(FileInputStream(sourceFile))
            val fileName = sourceFile.name ?: return
            val outputFile = getDestinationFile(fileName)
            val outputStream = BufferedOutputStream(FileOutputStream(outputFile))
            val buffer = ByteArray(8 * 1024)
            var read: Int
            // read returns -1 at the end of the stream, which ends the loop.
            while (inputStream.read(buffer).also { read = it } > 0) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            inputStream.close()
            val path = outputFile.absolutePath ?: return
            scanMedia(context, path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * URI form of copyFileToDownloads: the provider's stream is the source and the name comes from
     * getDestinationFileFromUri. A null stream ends the method quietly. An
     * IllegalArgumentException from childFile for an escaping name is caught here, so nothing is
     * written.
     */
    fun copyUriToDownloads(context: Context, uri: Uri) {
        try {
            val inputStream = context.contentResolver.openInputStream(uri) ?: return
            val outputFile = getDestinationFileFromUri(context, uri)
            val outputStream = BufferedOutputStream(FileOutputStream(outputFile))
            val buffer = ByteArray(8 * 1024)
            var read: Int
            while (inputStream.read(buffer).also { read = it } > 0) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            inputStream.close()
            val path = outputFile.absolutePath ?: return
            scanMedia(context, path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts saved images and videos in Download/Status Saver: .mp4, .jpeg or .jpg files over 5000
     * bytes that are not directories. It reports whether that count differs from statuses, e.g.
     * statuses 3 with 5 such files gives (true, 5) and statuses 5 gives (false, 5). An empty
     * folder reports (statuses != 0, 0), and a failure to build the path reports nothing.
     */
    fun countDownloadedStatus(
        statuses: Int,
        returns: (Boolean, Int) -> Unit
    ) {
        val path = try {
            val directory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
            )
            if (!directory.exists()) {
                directory.mkdirs()
            }
            directory.absolutePath
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        path?.let {
            val directory = File(path)
            if (directory.exists()) {
                try {
                    var count = 0
                    var files: List<File>? = null
                    files = directory.listFiles()?.toList()
                        ?.sortedWith { first, second -> second.lastModified().compareTo(first.lastModified()) }
                    files?.let { list ->
                        if (list.isNotEmpty()) {
                            list.forEach {
                                if (it.exists() && !it.isDirectory && it.length() > 5000) {
                                    if (it.name.endsWith(".mp4") || it.name.endsWith(".jpeg") || it.name.endsWith(
                                            ".jpg"
                                        )
                                    ) {
                                        count++
                                    }
                                }
                            }
                        }
                    }
                    returns.invoke(statuses != count, count)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Reports the MediaStore count through item, and callers read 0 as empty; if the query fails,
     * item is never called.
     */
    suspend fun isGalleryEmpty(
        context: Context,
        item: (Int) -> Unit,
        isVideo: Boolean = false,
    ) {
        try {
            var isEmpty = 0
            countGalleryStatuses(context, isVideo, {
                // countGalleryStatuses calls back once, so the running sum equals that single
                // count. isVideo selects the video or image collection, and edited items are not
                // counted.
                isEmpty += it
                item.invoke(isEmpty)
            }, false)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A new Ref.IntRef, starting at 0, is created on each call, so a total from an earlier call
     * never carries over into this one.
     */
    fun countDownloadedGalleryStatus(
        context: Context,
        item: Int,
        returns: (Boolean, Int) -> Unit,
    ) {
        try {
            // Images first, then the callback adds the videos and reports whether the sum differs
            // from item.
            countGalleryStatuses(context, false, CountDownloadedGalleryStatusCallback(Ref.IntRef(), context, returns, item), false)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Calls item for each saved image or video in Download/Status Saver, newest first by
     * lastModified, skipping directories and files of 5000 bytes or less. An .mp4 gets 0 as the
     * third MediaItem argument and an image gets 8. onEmpty runs only when the listing is null or
     * empty.
     */
    fun getDownloadStatus(
        item: (MediaItem) -> Unit,
        onEmpty: () -> Unit,
    ) {
        var files: List<File>? = null
        val path = try {
            val directory =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            directory.absolutePath
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        path?.let {
            val directory = File(path)
            if (directory.exists()) {
                try {
                    files = directory.listFiles()?.toList()
                        ?.sortedWith { first, second -> second.lastModified().compareTo(first.lastModified()) }
                    files?.let { list ->
                        if (list.isNotEmpty()) {
                            list.forEach {
                                if (it.exists() && !it.isDirectory && it.length() > 5000) {
                                    if (it.name.endsWith(".mp4") || it.name.endsWith(".jpeg") || it.name.endsWith(
                                            ".jpg"
                                        )
                                    ) {
                                        item.invoke(
                                            MediaItem(
                                                Uri.fromFile(it),
                                                it,
                                                if (it.name.endsWith(".mp4")) {
                                                    0
                                                } else {
                                                    8
                                                },
                                                8
                                            )
                                        )
                                    }
                                }
                            }
                        }else{
                            onEmpty.invoke()
                        }
                    } ?: onEmpty.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Calls item with an AudioFile (file URI, file, name) for each .mp3 over 5000 bytes in
     * Download/Status Saver, newest first; .mp3 is the name getDestinationFile gives copied .opus
     * statuses. Results arrive only through item, and the returned list is a new empty one.
     */
    fun getDownloadStatusAudio(
        context: Context,
        item: (AudioFile) -> Unit
    ): ArrayList<AudioFile> {
        var files: List<File>? = null
        try {
            val directory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + "Status Saver"
            )
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val path = directory.absolutePath
            path?.let {
                val directory = File(path)
                if (directory.exists()) {
                    try {
                        files = directory.listFiles()?.toList()
                            ?.sortedWith { first, second -> second.lastModified().compareTo(first.lastModified()) }
                        files?.let { list ->
                            if (list.isNotEmpty()) {
                                list.forEach {
                                    if (it.length() > 5000) {
                                        if (it.name.endsWith(".mp3")) {
                                            item.invoke(
                                                AudioFile(
                                                    Uri.fromFile(it),
                                                    it,
                                                    it.name
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return arrayListOf()
    }

    /**
     * Counts MediaStore rows of the image collection, or the video collection when isVideo is
     * true, whose data path lies under Download/Status Saver/ and whose file still exists. It
     * calls returns once with the total, 0 included. Unlike getGalleryStatuses, it always uses
     * EXTERNAL_CONTENT_URI and reads no _ID.
     */
    fun countGalleryStatuses(
        context: Context,
        isVideo: Boolean = false,
        returns: (Int) -> Unit,
        isEdited: Boolean
    ) {
        try {
            val path = try {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "Status Saver"
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            } ?: return
            val directory = File(path)
            val uri = if (isVideo) {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            val projection =
                arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            // The trailing "/%" matches files in the folder and its subfolders but not a sibling
            // folder such as "Status Saver 2".
            val selection = "${MediaStore.Images.Media.DATA} LIKE '${directory.absolutePath}/%'"
            val sortOrder: String? = null
            val contentResolver: ContentResolver = context.contentResolver
            val cursor = contentResolver.query(uri, projection, selection, null, sortOrder)
                ?: return
            cursor.use { cr ->
                var statusCount = 0
                while (cr.moveToNext()) {
                    val dataIndex = cr.getColumnIndex(projection[0])
                    if (dataIndex != -1) {
                        val filePath = cr.getString(dataIndex)
                        val file = File(filePath)
                        // With isEdited false, "IMG_1.jpg" counts and "Status_Edit_1.jpg" does
                        // not; with isEdited true it is the other way round.
                        if (file.exists() && !file.isDirectory && isEdited && file.name.contains("Status_Edit")) {
                            statusCount++
                        } else if (file.exists() && !file.isDirectory && !isEdited && !file.name.contains("Status_Edit")) {
                            statusCount++
                        }
                    }
                }
                returns.invoke(statusCount)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }



    /**
     * Starts the save in the activity's lifecycleScope, which runs on the main dispatcher by
     * default and is cancelled when the activity is destroyed. This method returns at once, and
     * the outcome arrives only through callback.
     */
    fun FragmentActivity.saveAllAvailableStatuses(
        callback: (err: Exception?) -> Unit
    ) {
        lifecycleScope.launch {
            // The top-level saver in SaveAllAvailableStatuses.kt copies both apps' statuses to
            // Download/Status Saver and calls back with null when done.
            saveAllAvailableStatuses(callback, this@saveAllAvailableStatuses)
        }
    }

    /**
     * Decides whether a listed entry is a status by its extension: on Android 11 and newer by the
     * document URI's text, otherwise by the name of displayName inside absolutePath.
     */
    fun isStatusEntry(absolutePath: String, documentUri: Uri, displayName: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isStatusUri(documentUri)
        } else {
            // absolutePath is taken as the containing folder, e.g. "/x/dir" and "a.jpg" give
            // "/x/dir/a.jpg", and only the resulting name is tested.
            isStatusFile(File("$absolutePath/$displayName"))
        }
    }



    /**
     * The sticker server URLs of the category open in ServerStickerDetailActivity: its stickers/
     * listing and its try/ (tray icon) folder. Set in that screen's onResume.
     */
    var stickersBaseUrl = ""
    var trayBaseUrl = ""
}
