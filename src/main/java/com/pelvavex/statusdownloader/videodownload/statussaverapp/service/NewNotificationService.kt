/*
 * Runs a foreground service that watches two status directories with FileObserver and reacts when
 * files appear in them. onStartCommand creates the service channel, promotes the service with a
 * persistent notification and then attaches both observers, and onDestroy stops them. Each
 * matching file event schedules a check on the main thread that reads flags from the
 * SharedPreferences loaded in onCreate. Depending on those flags, the check posts a notification
 * that opens MainActivity and says which directory fired, copies the file into the download area
 * on an IO coroutine, or does both.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.service

import ads.AdManager
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.FileObserver
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Log
import androidx.annotation.Keep
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.buildServiceNotification
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.createNotificationChannel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.StatusDirs
import java.io.File

@Keep
class NewNotificationService : Service() {
    val TAG = "NewNotificationService"
    /**
     * Tree-document URI prefix for the primary status folder. The event's bare file name is
     * appended directly, so the prefix has to end with the encoded separator it already carries.
     */
    val whatsAppUri =
        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses%2F"
    val whatsAppBUri =
        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses%2F"
    /**
     * Stays null if loading fails inside runSafely, and every delayed check then returns without
     * doing anything.
     */
    var sharedPreferences: SharedPreferences? = null
    /**
     * The observers are kept in fields so onDestroy can stop them. A FileObserver that is garbage
     * collected also stops sending events.
     */
    private var observerWhatsapp: FileObserver? = null
    private var observerBusiness: FileObserver? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        runSafely {
            sharedPreferences = getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        runSafely {
            observerWhatsapp?.stopWatching()
            observerBusiness?.stopWatching()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand: ")
        createNotificationChannel(
            this,
            "status_saver_old_service_channel",
            "status_saver_old_service_channel_name"
        )
        val notificationText = getServiceText()
        try {
            // If promotion to the foreground throws, the exception is only printed and the
            // observers are still attached below.
            startForeground(
                3457,
                buildServiceNotification(
                    this, notificationText,
                    smallIcon = R.drawable.notify_icon,
                    channelId = "status_saver_old_service_channel"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        startWatching()
        // START_STICKY lets the system recreate the service after killing it. onStartCommand then
        // runs again with a null intent and repeats this setup, which does not read the intent.
        return START_STICKY
    }

    private fun addNotification(whatsAppBusiness: Boolean) {
        // Resets these shared flags in AppConfig and AdManager each time a new-status notification
        // is posted.
        AppConfig.currentStatusType = "UN_DEFINED"
        AdManager.isAdShowing = false
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder: Notification.Builder
        // NotificationChannel exists only from API 26. Creating a channel whose id already exists
        // does not duplicate it, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "i.apps.notifications"
            val channel = NotificationChannel(
                channelId,
                "New Status Notification",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = Color.GREEN
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
            builder = Notification.Builder(this, channelId)
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle(getString(R.string.new_status_available_for_download))

        } else {
            builder = Notification.Builder(this)
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle(getString(R.string.new_status_available_for_download))
        }
        val intent = Intent(this, MainActivity::class.java)
        intent.action = "FROM_NOTIFICATION"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // MainActivity reads this flag to know whether the business directory (true) or the
        // primary one (false) produced the notification.
        intent.putExtra("WHATSAPP_BUSINESS", whatsAppBusiness)

        // The PendingIntent always uses the same request code, 37846; FLAG_UPDATE_CURRENT hands on
        // this notification's extras. FLAG_IMMUTABLE is needed on newer Android versions.
        val pendingIntent = PendingIntent.getActivity(
            this,
            37846, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
        // Uses a fixed id, 4465, which differs from the foreground id 3457. A later new-status
        // notification therefore replaces the earlier one instead of stacking.
        notificationManager.notify(4465, builder.build())
    }

    private fun startWatching() {
        attachWhatsAppObserver()
        attachWhatsAppBusinessObserver()
    }

    private fun attachWhatsAppBusinessObserver() {
        val pathToWatch =
            StatusDirs.instance.getBusinessStatusDirectory()
        val observer = object : FileObserver(pathToWatch, ALL_EVENTS) {
            override fun onEvent(event: Int, path: String?) {
                // Because && binds tighter than ||, the ".probe" exclusion applies only to
                // MOVED_TO. A ".probe" file still passes on CREATE, CLOSE_WRITE or MODIFY.
                if (event == FileObserver.CREATE ||
                    event == FileObserver.CLOSE_WRITE || event == FileObserver.MODIFY ||
                    event == FileObserver.MOVED_TO && path != ".probe"
                ) {
                    // Each matching event posts its own runnable, 3000 ms later, on the main
                    // thread. A single file that raises CREATE, MODIFY and CLOSE_WRITE schedules
                    // three separate checks.
                    val handler = Handler(Looper.getMainLooper())
                    // Handle the new business status file after a short delay
                    handler.postDelayed({
                        val preferences = sharedPreferences
                        if (preferences != null) {

                            // The notification depends on two things: the NEW_NOTIFICATION flag
                            // (default false) and FileUtils.isStatusEntry accepting the built URI
                            // and the name.
                            val isNotifyON = preferences.getBoolean("NEW_NOTIFICATION", false)
                            if (isNotifyON) {
                                val fileUri = whatsAppBUri + path
                                val fileToUri = Uri.parse(fileUri)
                                val isNewStatus =
                                    FileUtils.isStatusEntry(pathToWatch, fileToUri, path.toString())
                                if (isNewStatus) {
                                    addNotification(true)
                                }
                            }

                            val isAutoSave = preferences.getBoolean("AUTO_SAVE", false)
                            val isAvailable = preferences.getBoolean("PRIVATE_STATUS", false)

                            // Copying is gated separately from notifying. Either AUTO_SAVE or
                            // PRIVATE_STATUS on its own is enough to trigger it.
                            if (isAutoSave || isAvailable) {
                                val fileUri = whatsAppBUri + path
                                // A fresh CoroutineScope is made per event and is not tied to the
                                // service, so a copy already started can keep running after
                                // onDestroy.
                                CoroutineScope(Dispatchers.IO).launch {
                                    val fileToUri = Uri.parse(fileUri)
                                    downloadStatusToGallery(pathToWatch, fileToUri, path)
                                }
                            }
                        }
                    }, 3000)
                }
            }
        }
        observerBusiness = observer
        observer.startWatching()
    }

    private fun attachWhatsAppObserver() {
        // With no primary directory this returns without an observer. The business directory above
        // is used without that check.
        val pathToWatch = StatusDirs.instance.getWhatsAppStatusDirectory() ?: return
        val observer = object : FileObserver(pathToWatch, ALL_EVENTS) {
            override fun onEvent(event: Int, path: String?) {
                if (event == FileObserver.CREATE ||
                    event == FileObserver.CLOSE_WRITE || event == FileObserver.MODIFY ||
                    event == FileObserver.MOVED_TO && path != ".probe"
                ) {
                    val handler = Handler(Looper.getMainLooper())
                    // Handle the new status file after a short delay
                    handler.postDelayed({
                        val preferences = sharedPreferences
                        if (preferences != null) {
                            val isNotifyON = preferences.getBoolean("NEW_NOTIFICATION", false)
                            if (isNotifyON) {
                                val fileUri = whatsAppUri + path
                                val fileToUri = Uri.parse(fileUri)
                                val isNewStatus =
                                    FileUtils.isStatusEntry(pathToWatch, fileToUri, path.toString())
                                if (isNewStatus) {
                                    addNotification(false)
                                }
                            }

                            val isAutoSave = preferences.getBoolean("AUTO_SAVE", false)
                            val isAvailable = preferences.getBoolean("PRIVATE_STATUS", false)

                            if (isAutoSave || isAvailable) {
                                val fileUri = whatsAppUri + path
                                CoroutineScope(Dispatchers.IO).launch {
                                    val fileToUri = Uri.parse(fileUri)
                                    downloadStatusToGallery(pathToWatch, fileToUri, path)
                                }
                            }
                        }
                    }, 3000)
                }
            }
        }
        observerWhatsapp = observer
        observer.startWatching()
    }

    /**
     * On API 30 and above the file is reached through the content URI. Below API 30 it is reached
     * through a plain File path. Any exception is printed and swallowed, so a failed copy only
     * shows up in the log.
     */
    private fun downloadStatusToGallery(dirPath: String?, uri: Uri, fileName: String?) {
        try {
            FileUtils.getStatusDownloadDir()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (FileUtils.isStatusUri(uri)) {
                    FileUtils.copyUriToDownloads(applicationContext, uri)
                }
            } else {
                // Joins the watched directory and the event name. For example, "/s" and "a.jpg"
                // give "/s/a.jpg".
                val statusFile = File(dirPath + "/" + fileName)
                if (FileUtils.isStatusFile(statusFile)) {
                    FileUtils.copyFileToDownloads(applicationContext, statusFile)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getServiceText(): String {
        return getString(R.string.status_saver_running)
    }

    @SuppressLint("Range")
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        try {
            if (uri.scheme == "content") {
                val cursor = contentResolver.query(uri, null, null, null, null)
                ?: return null
                cursor.use {
                    if (it.moveToFirst()) result = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
            // The fallback drops everything up to and including the first '/'. For a path
            // "/document/x", indexOf gives 0 and the result is "document/x".
            if (result == null) {
                result = uri.path
                val cut = result?.indexOf('/')
                if (cut != null && cut != -1) {
                    result = result?.substring(cut + 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
