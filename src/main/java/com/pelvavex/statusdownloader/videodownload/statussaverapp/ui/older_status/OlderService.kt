/*
 * Runs as a short-lived foreground service that copies status media files into local folders and
 * deletes copies that isOlderThanSevenDays judges old. onCreate posts the foreground notification.
 * Each onStartCommand launches one IO coroutine per package that WhitelistCheck finds installed,
 * and each coroutine calls fetchAllData with that package's source and its own target folder.
 * fetchAllData reads the source through a document tree URI on API 30 and up, or lists a plain
 * directory below that, and names each copy with getFileName through getOutputFile. A main-thread
 * handler stops the service 20 seconds after each start command, whether or not the copies have
 * finished.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Log
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.documentfile.provider.DocumentFile
import app.di.StatusDirs
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.copyOrMoveFile
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.createNotificationChannel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getOlderStatusFolder
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getStatusFolder
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.isOlderThanSevenDays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

@Keep
class OlderService : Service() {

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The same channel ID is passed to the builder below, so the notification is posted to the
        // channel set up here.
        val channelId = "status_saver_old_service_channel_older"
        createNotificationChannel(this, channelId, "status_saver_old_service_channel_name_older")

        val message = getString(R.string.status_saver_running)

        // Any failure while building or posting the notification is only printed. onCreate still
        // returns normally, and start commands still run.
        try {
            // Build the notification
            val notifyBuilder = NotificationCompat.Builder(this, channelId).setContentText(message)

            notifyBuilder.setSmallIcon(R.drawable.notify_icon)
            notifyBuilder.setShowWhen(false)
            // This is a var because the API 31 branch replaces it with a rebuilt copy.
            var notification = notifyBuilder.build()
            // Immediate foreground behavior exists only from API 31 (set through the platform
            // builder: this androidx.core has no compat setter). Without it, the notification may
            // be shown after a delay on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notification = Notification.Builder.recoverBuilder(this, notification)
                    .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                    .build()
            }

            // Start the service in the foreground
            startForeground(2340, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("OlderReceiver", "onDestroy: ")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("OlderReceiver", "onStartCommand: ")
        // Both directories are read up front. A null one skips its coroutine body through let, and
        // on API 30 and up it only gates the tree URI copy.
        val pathToWatchOLD = StatusDirs.instance.getWhatsAppStatusDirectory()
        val pathToWatchSMP = StatusDirs.instance.getBusinessStatusDirectory()
        // Each installed package gets its own IO coroutine, so both copies can run at once into
        // different folders. These scopes are not tied to the service, so stopSelf below does not
        // cancel them.
        if (WhitelistCheck.isPackageInstalled(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME, this.packageManager)) {
            CoroutineScope(Dispatchers.IO).launch {
                pathToWatchSMP?.let {

                    // treeUri is the tree that fetchAllData lists on API 30 and up. The let value
                    // is listed as a plain directory only below that version.
                    var treeUri =
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses"
                    var pathUri =
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses%2F"
                    // These copies go to getOlderStatusFolder, while the other package's copies go
                    // to getStatusFolder.
                    fetchAllData(treeUri, it, this@OlderService.getOlderStatusFolder(), pathUri)
                }
            }
        }
        if (WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, this.packageManager)) {
            CoroutineScope(Dispatchers.IO).launch {
                pathToWatchOLD?.let {

                    var treeUri =
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
                    var pathUri =
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses%2F"
                    fetchAllData(treeUri, it, this@OlderService.getStatusFolder(), pathUri)
                }
            }
        }
        // Each start command posts its own 20000 ms timer on the main looper, so the first timer
        // to fire stops the service.
        Handler(Looper.getMainLooper()).postDelayed({
            stopForeground(true)
            stopSelf()
        }, 20000)

        // START_STICKY asks the system to recreate the service if it is killed. The restart runs
        // onCreate and then a start command with a null intent.
        return START_STICKY
    }




    /**
     * Builds dir plus a separator plus the name from getFileName. For example, dir /x and display
     * name a.jpg give /x/a.jpg. Only the folder is created here, never the file, and null is
     * returned only if the folder is missing and mkdirs fails.
     */
    private fun getOutputFile(uri: Uri, dir: String): File? {
        val folder = File(dir)


        if (!folder.exists()) {
            if (folder.mkdirs()) {
            } else {
                return null
            }
        }
        val file = File(folder.path + File.separator + getFileName(uri))
        return file
    }

    /**
     * Copies the listed media files into dir unless a file of the same name is already there.
     * Every copy in dir that isOlderThanSevenDays judges old is deleted first, whether or not its
     * status is still listed. It never overwrites an existing copy.
     */
    fun fetchAllData(treeUri: String?, pathToWatch: String, dir: String, pathUri: String) {
        val directoryPath = dir

        // The folder is created here so the pruning pass has something to list. If it still does
        // not exist, listFiles returns null and pruning is skipped.
        val directory = File(directoryPath)

        if (!directory.exists()) {
            directory.mkdirs()
        }
        directory.listFiles()?.forEach { if (isOlderThanSevenDays(it)) it.delete() }
        Log.d("OlderReceiver", "fetchAllData: ")
        // API 30 and up reads the source through the document tree. Older versions list
        // pathToWatch as a plain directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.d("OlderReceiver", "fetchAllData: 1 " + treeUri)
            try {
                val uri = Uri.parse(treeUri)
                Log.d("OlderReceiver", "fetchAllData->uri: " + uri)
                // If fromTreeUri or listFiles gives null, the return on the next line ends the
                // whole call with no copies made.
                val files = DocumentFile.fromTreeUri(applicationContext, uri)?.listFiles()

                val fileList: List<DocumentFile> = files?.toList() ?: return

                Log.d("OlderReceiver", "fetchAllData:2 ->" + fileList.size)
                for (file in fileList) {

                    if (file.isFile) {
                        try {

                            // Only these four extensions are copied. They are matched
                            // case-sensitively against the end of the document URI string, so a
                            // name ending in .JPG is skipped.
                            if (file.getUri()
                                    .toString().endsWith(".jpg") || file.getUri().toString()
                                    .endsWith(".mp4") || file.getUri()
                                    .toString().endsWith(".opus") || file.getUri()
                                    .toString().endsWith(".mp3")
                            ) {
                                // A null stream ends the whole fetchAllData call, not just this
                                // file.
                                val inputStream = contentResolver.openInputStream(file.uri) ?: return

                                // The target takes the provider's display name, so a copy already
                                // saved under that name is treated as present.
                                val fle = getOutputFile(file.uri, dir)
                                Log.d("OlderReceiver", "fetchAllData: " + fle?.absolutePath)
                                if (fle != null && !fle.exists()) {


                                    if (isOlderThanSevenDays(fle)) {
                                        Log.d("checkDaysExist", "checkDaysExist: 7")
                                        fle.delete()
                                    } else {

                                        try {
                                            // The extension is checked again on the output name,
                                            // since the display name need not share the URI's
                                            // ending. If it does not match, nothing is written,
                                            // and the input stream is still closed after the
                                            // branch.
                                            if (((fle.name.endsWith(".jpg") || fle.name.endsWith(
                                                    ".mp4"
                                                ) || fle.name.endsWith(".opus") || fle.name.endsWith(
                                                    ".mp3"
                                                ))
                                                )
                                            ) {
                                                Log.d(
                                                    "OlderReceiver", "fetchAllData: " +
                                                            fle.name
                                                )

                                                Log.d("OlderReceiver", "checkDaysExist: below")
                                                val fileOut = FileOutputStream(fle)
                                                try {
                                                    // The copy moves 1024-byte chunks until read returns
                                                    // -1 at end of stream. For example, a 2500-byte file
                                                    // is written as 1024, 1024 and 452 bytes.
                                                    val buffer = ByteArray(1024)
                                                    var bytesRead: Int
                                                    while (inputStream.read(buffer)
                                                            .also { bytesRead = it } > 0
                                                    ) {
                                                        fileOut.write(buffer, 0, bytesRead)
                                                    }
                                                } finally {
                                                    // The output stream is closed even if the copy
                                                    // throws. The input stream is closed below.
                                                    fileOut.close()
                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            // A partial copy would pass for a kept status
                                            // and never be copied again.
                                            fle.delete()
                                        }
                                    }
                                } else {
                                    // An existing copy is deleted if isOlderThanSevenDays judges
                                    // it old, and is otherwise kept. Either way the source is not
                                    // copied again on this run.
                                    Log.d("checkDaysExist", "file exist")
                                    Log.d("OlderReceiver", "fetchAllData: " + fle?.absolutePath)
                                    if (fle != null && isOlderThanSevenDays(fle)) {
                                        Log.d("OlderReceiver", "checkDaysExist: 76")
                                        fle.delete()
                                    } else {
                                        Log.d("OlderReceiver", "checkDaysExist: below")
                                    }
                                }
                                // The stream is closed once per matched file, after whichever
                                // branch ran.
                                inputStream.close()
                            }
                        } catch (e: Exception) {
                            // A failure on one file is printed, and the loop moves on to the next
                            // file.
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Log.d("OlderReceiver", "onEvent: below 11")
            try {

                // listFiles returns null for a missing or unreadable directory, and the forEach
                // then does nothing.
                val files = File(pathToWatch).listFiles()

                files?.forEach {
                    if ((it.name.endsWith(".mp4") || it.name.endsWith(".jpg") || it.name.endsWith(
                            ".opus"
                        ) || it.name.endsWith(".mp3"))
                    ) {
                        // The destination keeps the source file name, so an existing file of that
                        // name stops the copy, as in the tree branch.
                        val dest = File(
                            "" + directory + File.separator + it.name
                        )
                        if (!dest.exists()) {

                            if (isOlderThanSevenDays(dest)) {
                                Log.d("OlderReceiver", "checkDaysExist: 7")
                                dest.delete()
                            } else {

                                var filePath = File(it.absolutePath)
                                var name = filePath.name
                                if ((name.endsWith(".jpg") || name.endsWith(".mp4") || name.endsWith(
                                        ".opus"
                                    ) || name.endsWith(".mp3"))
                                ) {
                                    copyOrMoveFile(
                                        File(it.absolutePath),
                                        directory,
                                        true
                                    )
                                    Log.d("OlderReceiver", "PRIVATE_STATUS: " + it.absolutePath)
                                }
                            }
                        } else {

                            Log.d("checkDaysExist", "file exist")
                            // The same rule as the tree branch applies: an old existing copy is
                            // deleted, and a recent one is kept without being copied again.
                            if (isOlderThanSevenDays(dest)) {
                                Log.d("OlderReceiver", "checkDaysExist: 7")
                                dest.delete()
                            } else {
                                Log.d("OlderReceiver", "checkDaysExist: below")
                            }
                        }
                    }
                }

            } catch (e: java.lang.Exception) {
                // Any failure here ends the pass over the remaining files, unlike the per-file
                // catch in the tree branch.
                e.printStackTrace()
                e.printStackTrace()
                Log.d("OlderReceiver", "exception: " + Unit)
            }

        }
    }

    /**
     * Returns the provider's display name for a content URI, or else the URI path after its first
     * slash. For example, path /document/a.jpg gives document/a.jpg. A query that throws returns
     * null with no path fallback. SuppressLint("Range") silences the lint warning that
     * getColumnIndex can return -1.
     */
    @SuppressLint("Range")
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        try {
            if (uri.scheme.equals("content")) {
                // A null cursor returns null at once, also without trying the path fallback.
                val cursor: Cursor? = contentResolver.query(uri, null, null, null, null) ?: return null
                cursor.use {
                    if (it != null) {
                        // Only the first row is read. An empty result leaves result null, so the
                        // path fallback below is used.
                        if (it.moveToFirst()) {
                            result = it.getString(it!!.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        // This fallback covers non-content URIs and content queries that yielded no name.
        if (result == null) {
            result = uri.path
            try {
                val cut = result?.indexOf('/', 0)
                // A path with no slash gives -1 from indexOf, and the whole path is kept as the
                // name.
                if (cut != -1) {
                    result = cut?.let { result?.substring(it + 1) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
