/*
 * Top-level Android helpers shared across the app: locale setup from the "LANG_SELECT" preference,
 * permission requests, a daily 14:00 alarm aimed at OlderReceiver, file copy, move and rename,
 * toasts, dialogs, notifications and small view and format utilities. Several helpers share
 * mutable top-level state. The toast helpers share currentToast and cancel the previous toast
 * before showing a new one. showProgressDialog and dismissProgressDialog work on the single
 * progressDialog. showConfirmDialog uses confirmDialog to avoid stacking dialogs. The two alarm
 * schedulers call cancelOlderAlarm before setting a new repeating alarm, so only one registration
 * under request code 230 stays live.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.Dexter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderReceiver
import model.MediaItem
import model.StatusFile
import app.support.DialogButtonListener
import app.support.HideKeyboardTouchListener
import app.permissions.PermissionDialogHelper.PermissionCallback
import app.support.PermissionHelper
import app.support.ThrottledClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.data.DeferredAction
import state.AppUtils
import app.permissions.MultiplePermissionsHandler
import app.chat.DialogShowListener
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

@JvmField
var lastShownTime: Long = 0
var pendingAction: (() -> Unit)? = null
var queuedAction: (() -> Unit)? = null
var scheduledAction: (() -> Unit)? = null
var startTimeMillis: Long = 0
var stopTimeMillis: Long = 0
/**
 * Shared by showActivityToast, showToast and showFragmentToast: each one cancels whatever toast is
 * held here before making and storing a new one, so at most one toast from these helpers is
 * pending at a time.
 */
var currentToast: Toast? = null
/**
 * Single shared dialog: showProgressDialog dismisses and replaces it, and dismissProgressDialog
 * nulls it only when it is showing.
 */
var progressDialog: ProgressDialog? = null
/**
 * Read only by showConfirmDialog to skip a second dialog while one is showing; it is never set
 * back to null here, so the isShowing check is what allows a new dialog once the last one is
 * closed.
 */
var confirmDialog: AlertDialog? = null
var fileList = ArrayList<File>()
var uriList = ArrayList<Uri>()
var mediaItemList = ArrayList<MediaItem>()
var statusFileList = ArrayList<StatusFile>()
var selectedUriList = ArrayList<Uri>()
var savedUriList = ArrayList<Uri>()

/**
 * Chosen once, when the file is first loaded. On API 33 and later it holds the three READ_MEDIA
 * permissions, and below 33 it holds legacy read and write external storage. Unlike
 * requestStoragePermissions, this set never includes POST_NOTIFICATIONS.
 */
val storagePermissions: Array<String> = if (Build.VERSION.SDK_INT >= 33) {
    arrayOf(
        android.Manifest.permission.READ_MEDIA_IMAGES,
        android.Manifest.permission.READ_MEDIA_VIDEO,
        android.Manifest.permission.READ_MEDIA_AUDIO
    )
} else {
    arrayOf(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )
}

// Tree URI of the Download/Status Saver folder
val statusSaverTreeUri =
    "content://com.android.externalstorage.documents/tree/primary%3ADownload%2FStatus%20Saver"

/**
 * Counts uses only while the "inApp" preference is false; if it is true the counter is left alone
 * and no dialog appears.
 */
fun Context.countPremiumUsage(sharedPreferences: SharedPreferences, showPremiumDialog: () -> Unit) {
    if (!sharedPreferences.getBoolean("inApp", false)) {
        // The logged value is the count before the increment.
        Log.d("premiumCounter", "premiumCounter: ${AppUtils.premiumUsageCount}")
        AppUtils.premiumUsageCount++
        if (AppUtils.premiumUsageCount == 3) {
            AppUtils.premiumUsageCount = 0
            showPremiumDialog()
        }
    }
}
/**
 * Changes the JVM default Locale and updates this Context's Resources configuration in place, so
 * later resource lookups through these Resources use the stored language.
 */
fun Context.applyStoredLocale(sharedPreferences: SharedPreferences) {
    // Get the saved language code
    var lang = sharedPreferences.getString("LANG_SELECT", "en")

    // Set the default locale
    val locale = Locale(lang ?:"")
    Locale.setDefault(locale)

    // Update the configuration
    val resources = resources
    val configuration = resources.configuration
    configuration.setLocale(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

fun AppCompatActivity.showConfirmDialog(
    messageDialog: String,
    yesButtonText: String = getString(R.string.yes),
    noButtonText: String = getString(R.string.no),
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit
) {
    // A dialog cannot be attached to a finishing or destroyed activity, so the call is dropped
    // without invoking either callback.
    if (isFinishing || isDestroyed) return

    // Prevents stacking: while a confirm dialog is showing, a second request is ignored and its
    // callbacks never run.
    if (confirmDialog != null && confirmDialog!!.isShowing) return

    // One listener serves both buttons; it is given both callbacks.
    val dialogButtonListener = DialogButtonListener(onPositiveButtonClick, onNegativeButtonClick)

    // Non-cancelable, so back presses and outside touches do not close it; the user has to pick
    // one of the two buttons.
    confirmDialog = AlertDialog.Builder(this)
        .setMessage(messageDialog)
        .setCancelable(false)
        .setPositiveButton(yesButtonText, dialogButtonListener)
        .setNegativeButton(noButtonText, dialogButtonListener)
        .create()

    confirmDialog?.setOnShowListener(DialogShowListener(this, 1))
    confirmDialog?.show()
}

/**
 * Age is counted in whole days, truncated toward zero, and the result is true only when that count
 * is above 7 and the file exists.
 */
fun isOlderThanSevenDays(file: File): Boolean {
    val fileAgeInDays: Int
    val todaysDate = Date(System.currentTimeMillis())
    // File.lastModified returns 0 for a missing file, which gives a very large age; the exists()
    // check below still makes the result false in that case.
    val createdDate = Date(file.lastModified())
    val differenceInDays = todaysDate.time - createdDate.time
    // The divisor 86,400,000 ms is one day and fits in an Int. For example, 691,200,000 ms gives
    // 8, so the result is true, while 7.9 days truncates to 7 and gives false.
    fileAgeInDays = (differenceInDays / (1000 * 60 * 60 * 24)).toInt()
    return fileAgeInDays > 7
            && file.exists()
}

/**
 * Works on a copy of the current configuration. The lasting effect is the default Locale, plus the
 * default LocaleList on API 24. The Context returned by createConfigurationContext is not kept.
 * Any exception is printed and dropped.
 */
fun Context.applyLocaleConfig(sharedPreferences: SharedPreferences) {
    try {
        val lang = sharedPreferences.getString("LANG_SELECT", "en") ?: ""
        val locale = Locale(lang)
        resources?.let { resources ->
            val config = Configuration(resources.configuration)
            // Only exactly API 24 takes the LocaleList path; every other level uses setLocale on
            // the copy.
            if (Build.VERSION.SDK_INT == 24) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
                config.setLayoutDirection(locale)
            } else {
                config.setLocale(locale)
                config.setLayoutDirection(config.locale)
                Locale.setDefault(locale)
            }
            createConfigurationContext(config)
        }
    } catch (nullPointerException: NullPointerException) {
        nullPointerException.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Builds a notification with only text and a small icon and hides the timestamp; on API 26 and
 * later the channelId must name a channel already made, for example with
 * createNotificationChannel.
 */
fun buildServiceNotification(context: Context, serviceText: String, smallIcon: Int, channelId: String): Notification {
    return NotificationCompat.Builder(context, channelId).apply {
        setContentText(serviceText)
        setSmallIcon(smallIcon)
        setShowWhen(false)
    }.build()
}
/**
 * On API 33 and later a request always runs, because POST_NOTIFICATIONS is always asked for and
 * media permissions are added when requestStorage is true. Below 33, read and write storage are
 * requested only when requestStorage is true. Results go to the listener through
 * MultiplePermissionsHandler, and errors go through DeferredAction. onEnd is invoked only on the
 * pre-33 path with requestStorage false.
 */
fun requestStoragePermissions(
    activity: AppCompatActivity,
    requestStorage: Boolean,
    onPermissionGranted: () -> Unit,
    onPermissionCancelled: () -> Unit,
    onEnd: () -> Unit
) {
    val permissions: Array<String>

    if (Build.VERSION.SDK_INT >= 33) {
        permissions = if (requestStorage) {
            arrayOf(
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            arrayOf(android.Manifest.permission.POST_NOTIFICATIONS)
        }
        val listener = object : PermissionCallback {
            override fun onPermissionSuccess() {
                onPermissionGranted.invoke()
            }

            override fun onPermissionCancelled() {
                onPermissionCancelled.invoke()
            }
        }

        Dexter.withContext(activity)
            .withPermissions(*permissions)
            .withListener(MultiplePermissionsHandler(activity, listener, null))
            .withErrorListener(DeferredAction(listener, activity, 2))
            .check()
    } else {
        // No request is made here, so neither onPermissionGranted nor onPermissionCancelled fires;
        // the caller learns the outcome only through onEnd.
        if (!requestStorage) return onEnd()

        permissions = arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val listener = object : PermissionCallback {
            override fun onPermissionSuccess() {
                onPermissionGranted.invoke()
            }

            override fun onPermissionCancelled() {
                onPermissionCancelled.invoke()
            }
        }

        Dexter.withContext(activity)
            .withPermissions(*permissions)
            .withListener(MultiplePermissionsHandler(activity, listener, null))
            .withErrorListener(DeferredAction(listener, activity, 2))
            .check()
    }
}


/**
 * The Int is a resource reference passed straight to Glide; it is shown circle-cropped, with
 * chat_user as the placeholder while it loads.
 */
fun loadImage(imageView: ImageView, url: Int) {
    Glide.with(imageView)
        .load(url)
        .placeholder(R.drawable.chat_user)
        .transform(CircleCrop())
        .into(imageView)
}
/**
 * Differs from setOnClickCallback only in the second ThrottledClickListener argument: 0 here and 1
 * there.
 */
fun setOnClickAction(view: View, onClick: (view: View) -> Unit) {
    view.setOnClickListener(ThrottledClickListener(onClick, 0))
}

/**
 * Asks for storagePermissions through PermissionHelper and forwards success or cancel to the given
 * lambdas.
 */
fun Activity.requestActivityPermissions(
    onSuccess: () -> Unit,
    onCancel: () -> Unit
) {
    PermissionHelper.requestPermissions(
        this,
        storagePermissions,
        object : PermissionCallback {
            override fun onPermissionSuccess() = onSuccess()

            override fun onPermissionCancelled() = onCancel()
        }
    )
}

/**
 * If the fragment has no host activity, it returns at once and neither callback runs.
 */
fun Fragment.requestFragmentPermissions(
    onSuccess: () -> Unit,
    onCancel: () -> Unit
) {
    val host = activity ?: return
    PermissionHelper.requestPermissions(
        host,
        storagePermissions,
        object : PermissionCallback {
            override fun onPermissionSuccess() = onSuccess()

            override fun onPermissionCancelled() = onCancel()
        }
    )
}
/**
 * Has the same body as requestActivityPermissions: the same permission set, and each outcome is
 * forwarded the same way.
 */
fun Activity.requestActivityPermissionsWithCancel(
    onSuccess: () -> Unit,
    onCancel: () -> Unit
) {
    PermissionHelper.requestPermissions(
        this,
        storagePermissions,
        object : PermissionCallback {
            override fun onPermissionSuccess() = onSuccess()
            override fun onPermissionCancelled() = onCancel()
        }
    )
}
/**
 * Sets a repeating wake-up alarm at the next 14:00 local time that fires OlderReceiver once a day.
 * The PendingIntent is FLAG_IMMUTABLE. Any failure is printed and the alarm may stay unset.
 */
fun scheduleOlderAlarm(context: Context) {
    try {
        val alarmManager = context
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val alarmIntent = Intent(
            context.applicationContext,
            OlderReceiver::class.java
        )

        val pendingIntent = PendingIntent.getBroadcast(
            context.applicationContext,
            230,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Clears any earlier alarm under the same request code 230, so repeated scheduling does
        // not leave a second daily registration.
        cancelOlderAlarm(context, alarmManager)

        // Only hour and minute are set; seconds and milliseconds keep the current values. At
        // 09:30:15 the target is 14:00:15 today, and at 15:10 it is 14:00 tomorrow.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, 14)
            set(Calendar.MINUTE, 0)
            // A target already reached, including a call made right at 14:00, moves to the next
            // day so the first trigger is never in the past.
            if (timeInMillis <= System.currentTimeMillis()) {
                add(Calendar.DAY_OF_MONTH, 1)
            }
        }

        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )

        Log.d("OlderReceiver", "setAlarm: ")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Same as scheduleOlderAlarm, including cancel-then-set and the next-14:00 calculation, except the
 * PendingIntent is built with flags 0 instead of FLAG_IMMUTABLE.
 */
@SuppressLint("UnspecifiedImmutableFlag")
fun scheduleOlderAlarmLegacy(context: Context) {
    try {
        val alarmManager = context
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val alarmIntent = Intent(
            context.applicationContext,
            OlderReceiver::class.java
        )

        val pendingIntent = PendingIntent.getBroadcast(
            context.applicationContext,
            230,
            alarmIntent,
            0
        )

        cancelOlderAlarm(context, alarmManager)

        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, 14)
            set(Calendar.MINUTE, 0)
            if (timeInMillis <= System.currentTimeMillis()) {
                add(Calendar.DAY_OF_MONTH, 1)
            }
        }

        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )

        Log.d("OlderReceiver", "setAlarm: ")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Walks the whole view tree depth first. Every view that is not an EditText, including each
 * ViewGroup itself, gets a HideKeyboardTouchListener. EditTexts are skipped so touching them does
 * not trigger that listener.
 */
@SuppressLint("ClickableViewAccessibility")
fun attachHideKeyboardListener(view: View, activity: Activity) {
    if (view !is EditText) {
        view.setOnTouchListener(HideKeyboardTouchListener(activity))
    }

    // If it's a ViewGroup, recurse
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val innerView = view.getChildAt(i)
            // Once the activity is finishing or destroyed, the walk stops descending into the
            // remaining children.
            if (!activity.isFinishing && !activity.isDestroyed) {
                attachHideKeyboardListener(innerView,activity)
            }

        }
    }
}

/**
 * Logs an analytics event, then sends plain text to one named package. FLAG_ACTIVITY_NEW_TASK lets
 * a non-Activity context start it. If the start throws, for example when the package has no
 * matching activity, the "no activity found" string is shown as a toast.
 */
fun shareTextToPackage(context: Context, sendingText: String, packageName: String) {
    try {
        logAnalyticsEvent("text_repeater_text_share", "sharingTextTo_$packageName")
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.setPackage(packageName)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sendingText)
        sharingIntent.type = "text/plain"
        sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(sharingIntent)
    } catch (e: Exception) {
        e.printStackTrace()
        val errorMessage = context.getString(R.string.no_activity_found_to_open_this)
        context.showToast(context, errorMessage)
    }
}

fun View.showView() {
    visibility = View.VISIBLE

}

/**
 * Any dialog already held is dismissed first, so only one is tracked. The new dialog is
 * non-cancelable, so it stays up until dismissProgressDialog runs. Any exception, such as a
 * context that can no longer show windows, is printed by runSafely.
 */
fun showProgressDialog(context: Context) {
    runSafely {
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(context)
        progressDialog?.setCancelable(false)
        progressDialog?.setMessage(context.getString(R.string.loading))
        progressDialog?.show()
    }
}

fun setOnClickCallback(view: View, onClick: (view: View) -> Unit) {
    view.setOnClickListener(ThrottledClickListener(onClick, 1))
}

/**
 * The finishing and destroyed check is done before the toast is built and again before it is
 * shown. On a dead activity only the log line happens.
 */
fun Activity.showActivityToast(message: String) {
    Log.d("toastView", message)
    try {
        if (isDestroyed || isFinishing) {
            return
        }
        currentToast?.cancel()
        currentToast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        if (!(isDestroyed || isFinishing)) {
            currentToast?.show()
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * The toast is built from toastContext, not the receiver; a null toastContext means only the
 * message is logged.
 */
fun Context.showToast(toastContext: Context?, message: String) {
    Log.d("toastView", message)
    if (toastContext == null) return
    try {
        currentToast?.cancel()
        currentToast = Toast.makeText(toastContext, message, Toast.LENGTH_SHORT)
        currentToast?.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Returns without a toast unless the fragment is added and not detached; requireActivity would
 * throw outside that state.
 */
fun Fragment.showFragmentToast(toastMessage: String) {
    Log.d("toastView", toastMessage)
    try {

        if (!isAdded || isDetached) {
            return
        }
        currentToast?.cancel()
        currentToast = Toast.makeText(
            requireActivity(),
            toastMessage,
            Toast.LENGTH_SHORT
        )
        if (isAdded && !isDetached) {
            currentToast?.show()
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Every catch only prints, and the last one takes Throwable, so any failure inside the block,
 * including Errors, is swallowed; the caller cannot tell whether the block finished.
 */
fun runSafely(block: () -> Unit) {
    try {
        block()
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: SecurityException) {
        e.printStackTrace()
    } catch (e: java.util.ConcurrentModificationException) {
        e.printStackTrace()
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    catch (ce:Throwable){
        ce.printStackTrace()
    }

}
fun getMimeType(uri: Uri,context: Context): String? {
    val mimeType: String?
    mimeType = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val cr: ContentResolver = context.contentResolver
        cr.getType(uri)
    } else {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            fileExtension.lowercase(Locale.getDefault())
        )
    }
    return mimeType
}
/**
 * Returns true only when every checked permission is granted: the three READ_MEDIA permissions on
 * API 33 and later, otherwise read and write external storage. POST_NOTIFICATIONS is not checked.
 */
fun hasAllMediaPermissions(context: Context): Boolean {
    val permissionItem: String
    var readPermission: Int
    val permissionsNeeded: MutableList<String> = ArrayList<String>()
    val permissionWriteStorage: Int
    if (Build.VERSION.SDK_INT >= 33) {
        readPermission = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.READ_MEDIA_IMAGES
        )
        if (readPermission != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add(
            android.Manifest.permission.READ_MEDIA_IMAGES
        )
        readPermission = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.READ_MEDIA_VIDEO
        )

        if (readPermission != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add(
            android.Manifest.permission.READ_MEDIA_VIDEO
        )
        readPermission = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.READ_MEDIA_AUDIO
        )

        if (readPermission != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add(
            android.Manifest.permission.READ_MEDIA_AUDIO
        )
    } else {
        permissionItem = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        permissionWriteStorage = ContextCompat.checkSelfPermission(context, permissionItem)
        readPermission = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (readPermission != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add(
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add(
            permissionItem
        )
    }
    return permissionsNeeded.isEmpty()
}

/**
 * Called by both alarm schedulers before they set the new alarm, and usable alone to stop the
 * daily OlderReceiver alarm; any exception is printed and dropped.
 */
@SuppressLint("UnspecifiedImmutableFlag")
fun cancelOlderAlarm(context: Context, alarmManager: AlarmManager) {
    try {
        val alarmIntent = Intent(
            context.applicationContext,
            OlderReceiver::class.java
        )
        // The same broadcast PendingIntent that scheduleOlderAlarm sets (request code 230). The M
        // branch only chooses whether FLAG_IMMUTABLE is passed. A null result means no matching
        // PendingIntent was built, so there is nothing to cancel.
        val pendingIntent: PendingIntent? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.getBroadcast(
                    context.applicationContext, 230, alarmIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            else
                PendingIntent.getBroadcast(
                    context.applicationContext, 230, alarmIntent,
                    0
                )
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Only the part after the last dot is replaced. "clip.tar.gz" with "mp4" becomes "clip.tar.mp4",
 * and a name with no dot, such as "README", becomes "README.mp4". The file stays in the same
 * parent directory.
 */
fun renameWithExtension(file: File, newExtension: String): File {
    var fileName = file.name
    if (fileName.contains(".")) fileName = fileName.substring(0, fileName.lastIndexOf('.'))
    fileName += ".$newExtension"
    val newFile = File(file.getParentFile(), fileName)
    // The renamed File is returned, or the File passed in if renameTo fails.
    return if (file.renameTo(newFile)) newFile else file
}

/**
 * Plain listener with no throttling, unlike setOnClickAction and setOnClickCallback.
 */
fun View.setOnClickHandler(onClick: (view: View) -> Unit) {
    setOnClickListener {
        onClick(it)
    }
}

/**
 * Writes a file of the same name into outputDir, overwriting any file already there, in 8 KB
 * chunks. It deletes the source afterwards only when isCopying is false. The returned File always
 * points at the destination path, even when the copy failed and that path was deleted.
 */
fun copyOrMoveFile(inputFile: File , outputDir: File, isCopying: Boolean): File {
    val newFile = File(outputDir, inputFile.name)
    try {
        // get input stream from the original file
        val input = BufferedInputStream(inputFile.inputStream())

        // get output stream to the destination file
        val output = BufferedOutputStream(newFile.outputStream())

        // copy the input stream to the output stream
        val buffer = ByteArray(8192)
        var bytesRead: Int
        while (input.read(buffer).also { bytesRead = it } != -1) {
            output.write(buffer, 0, bytesRead)
        }

        // close the streams
        input.close()
        output.close()
        // The source is deleted only after both streams are closed, so a move never removes the
        // input before the copy is complete. If an exception is caught, the source is kept and a
        // partial newFile is removed, so it is not taken for a finished copy.
        if (!isCopying) {
            if (inputFile.exists()) inputFile.delete()
        }
    } catch (e: Throwable) {
        Log.e("Exception", "copyFile: ${e.message}")
        newFile.delete()
    }
    return newFile
}
/**
 * Does nothing below API 26, where channels do not exist. Otherwise it registers a low-importance
 * channel with badges turned off. It has to run before a notification built for that channelId is
 * posted.
 */
fun createNotificationChannel(context: Context, channelId: String, channelName: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            setShowBadge(false)
        }
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }
}

/**
 * Clears the reference only when the dialog is showing; a dialog that is held but not showing is
 * kept until the next showProgressDialog replaces it.
 */
fun dismissProgressDialog() {
    runSafely {
        if (progressDialog != null && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
            progressDialog = null

        }
    }
}

/**
 * onPreExecute and onPostExecute run in the scope's own context, and only doInBackground moves to
 * Dispatchers.IO. If doInBackground throws, onPostExecute is skipped and the exception goes to the
 * launched Job. The Job is returned.
 */
fun <R> CoroutineScope.executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: () -> R,
    onPostExecute: (R) -> Unit
) = launch {
    onPreExecute()
    val result = withContext(Dispatchers.IO) {
        doInBackground()
    }
    onPostExecute(result)
}

/**
 * Item_id becomes the analytics event name and Item_name is sent as the ITEM_NAME parameter; any
 * failure is printed and dropped.
 */
fun logAnalyticsEvent(Item_id: String, Item_name: String){
    try {
        val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, Item_name)
        firebaseAnalytics.logEvent(Item_id,bundle)
    }catch (e: Exception){
        e.printStackTrace()
    }
}

/**
 * Minutes are not capped at 59. 125,000 ms gives 2 minutes and 125 − 120 = 5 seconds, so "02:05";
 * 3,725,000 ms gives "62:05".
 */
fun formatMillisToTime(millis: Int): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis.toLong())
    val seconds =
        TimeUnit.MILLISECONDS.toSeconds(millis.toLong()) - TimeUnit.MINUTES.toSeconds(minutes)

    return String.format("%02d:%02d", minutes, seconds)  // "mm:ss"
}
/**
 * Formatting to minute precision and parsing back truncates seconds and milliseconds, so
 * 10:42:37.512 today becomes 10:42:00.000 in the default time zone. A failed parse returns 0.
 */
fun getCurrentDateMillis(context: Context): Long {
    val now = Date()
    val dateFormat = SimpleDateFormat("MM-dd-yyyy  hh:mm aa", Locale.ENGLISH)
    val formattedDate = dateFormat.format(now)
    return dateFormat.parse(formattedDate)?.time?:0L
}
/**
 * Path string under the app-specific external files directory, ending in a separator; it differs
 * from getStatusFolder only in the last folder name. The directory is not created here.
 */
fun Context.getOlderStatusFolder():String{
    return "${getExternalFilesDir(null)}${File.separator}Older Status${File.separator}WBStatus/"
}

fun Context.getStatusFolder():String{
    return "${getExternalFilesDir(null)}${File.separator}Older Status${File.separator}WStatus/"
}

/**
 * Same directory and base name with an .mp3 extension, so a/b/song.mp4 becomes a/b/song.mp3;
 * nothing is created or converted on disk.
 */
fun getMp3FileFor(fileFromUri: File): File {
    val fileName = fileFromUri.nameWithoutExtension
    return File("${fileFromUri.parentFile?.toString()}${File.separator}${fileName}.mp3")
}
// Extension function for requesting TelephonyManager safely
fun AppCompatActivity.getNetworkCountryIso(): String? {
    // Null when the service is missing, is not a TelephonyManager, or any exception is thrown.
    return try {
        val telMgr = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        telMgr?.networkCountryIso
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
fun generateRandomId(): String {
    // 130 random bits are written in base 32, upper-cased, and the first 10 characters are kept.
    return BigInteger(130, Random()).toString(32).uppercase(Locale.ROOT).substring(0, 10)
}

fun View.hideView() {
    visibility = View.GONE
}

/**
 * INVISIBLE keeps the view's layout space, while hideView uses GONE, which removes it from layout.
 */
fun makeViewInvisible(view: View) {
    view.visibility = View.INVISIBLE
}
/**
 * Matches the service by fully qualified class name. On API 26 and later the platform reports only
 * the caller's own services from getRunningServices.
 */
fun isServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
    val manager: ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}
fun String.isStorableNotificationText(): Boolean {
    return when (this) {
        "WhatsApp", "",
        "Checking for new messages",
        "This message was deleted",
        "This message was deleted.",
        "Deleting messages\u2026",
        "new messages",
        "Calling\u2026",
        "Ringing\u2026",
        "Ongoing voice call",
        "Incoming voice call",
        "Checking for messages\u2026",
        "Telegram",
        "WhatsApp Web is currently active",
        "Signal",
        "Backup paused",
        "Waiting for Wi-Fi",
        "Backup in progress",
        "Finished backup",
        "Restoring media",
        "DiscussBot",
        "WhatsApp Web",
        "Tap for more info"-> false

        else -> true
    }
}
