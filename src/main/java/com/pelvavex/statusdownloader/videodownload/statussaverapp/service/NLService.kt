/*
 * Watches posted notifications and turns WhatsApp and WhatsApp Business messages into stored Chat
 * rows, but only while the RECOVER_CHAT_ACTIVE preference is true. onCreate builds the
 * preferences, the Notifications helper and a ChatRepo over a Room database. Each matching
 * notification then goes from onNotificationPosted to processNotification. processNotification
 * saves one-to-one or group messages in coroutines. When the text equals the deleted-message
 * string, it marks the last stored message for that title as deleted and posts an in-app notice.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.service

import android.content.Intent
import android.content.SharedPreferences
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.Notifications
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database.Database
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.repository.ChatRepo
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.fileList
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.generateRandomId
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.getCurrentDateMillis
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.isStorableNotificationText
import kotlinx.coroutines.launch

/**
 * Listens for incoming WhatsApp notifications.
 *
 * Tracks incoming messages and deleted-message notifications,
 * forwarding them to the in-app notification / database layer.
 */
class NLService : NotificationListenerService() {

    /**
     * Stays null if building the database in onCreate throws, and every chatRepo?. call then does
     * nothing.
     */
    private var chatRepo: ChatRepo? = null
    private var notifications: Notifications? = null
    /**
     * Coroutines run in the process-wide lifecycle scope rather than one tied to this service, so
     * onDestroy does not cancel pending saves.
     */
    private val scope = ProcessLifecycleOwner.get().lifecycleScope
    private var appPreferences: SharedPreferences? = null

    /** Parses a notification payload and routes it to database / UI. */
    fun processNotification(sbn: StatusBarNotification) {
        // The values below are written into this intent and then read back from it within this
        // method; nothing here sends the intent.
        val intent = Intent("com.example.recoverchat")
        val extras = sbn.notification.extras
        val title = extras.getString("android.title")
        // Because of the string template, a missing text extra becomes the literal string "null"
        // rather than a Kotlin null.
        val text = "${extras.getCharSequence("android.text")}"

        val app = sbn.packageName
        Log.d("Logger", "sendMessage->getDateTime: ${getCurrentDateMillis(applicationContext)}")
        intent.putExtra("time", getCurrentDateMillis(applicationContext))
        intent.putExtra("title", title)
        intent.putExtra("text", text)
        intent.putExtra("app", app)

        Log.d("Logger", "sendMessage title: $title")
        Log.d("Logger", "sendMessage text: $text")
        // Only notifications whose title passes isStorableNotificationText are stored. A missing
        // title skips storage but still reaches the deleted-message check.
        if (title != null && title.isStorableNotificationText()) {
            Log.d("Logger", "sendMessage title- isValidTitle: $title")

            // Summary notifications whose text contains "new messages" are not stored.
            if (!text.contains("new messages")) {
                try {
                    val title = intent.getStringExtra("title") ?: ""
                    val text = intent.getStringExtra("text") ?: ""
                    val dateTime = intent.getLongExtra("time", 0L)
                    val app = intent.getStringExtra("app") ?: ""
                    val id = generateRandomId()

                    Log.d("Logger", "saveMessage->time: $dateTime")

                    val message = Chat(id, title, text, dateTime, app)
                    scope.launch {
                        /* Saving messages in
                        --> message
                        --> group chats
                        in databases.
                        */
                        if (title.contains("messages") || title.contains(":")) {
                            val account = title.substringBefore(":") // in groups "account" is the group name.
                            val message = title.substringAfter(": ") // in groups this will become the who sent the message..
                            var sender = account

                            if (account.endsWith("messages)")) { // checking and removing the text "(x) messages" from groups
                                // split always returns at least one element, so the sender becomes
                                // the text before the first " (".
                                val accountList = account.split(" (")
                                if (accountList.isNotEmpty()) {
                                    sender = accountList[0]
                                }
                            }
                            val groupMessage = Chat(id, sender, "$message: $text", dateTime, app, false, true)


                            // Group rows are filtered by their message text, while one-to-one rows
                            // are filtered by their title.
                            if (text.isStorableNotificationText()) {
                            chatRepo?.saveMessage(groupMessage)
                            }

                        } else {
                            if (title.isStorableNotificationText()) {
                                chatRepo?.saveMessage(message)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }else{
                Log.d("Logger", "sendMessage: new messages text")
            }
        }


        /*
        If any message is deleted, this code will tell us the who has deleted the message and from witch account the message has deleted
         */
        if (text == (getString(R.string.deleted_message))) {

            intent.putExtra("isDeleted", true)
            intent.putExtra("title", title)

            val isDeleted = intent.getBooleanExtra("isDeleted", false)
            val titles = intent.getStringExtra("title") ?: ""
            val appName = intent.getStringExtra("app") ?: ""

            // The flag was written just above, so reading it back here always gives true.
            if (isDeleted) {
                scope.launch {
                    // The in-app notice is posted before the message is marked deleted. A later
                    // deletion notice for the same last message is therefore ignored, because
                    // isDeleted is then true.
                    val lastMessage = chatRepo?.lastMessage(titles)
                    if (lastMessage != null) {
                        if (!lastMessage.isDeleted) {
                            notifications?.notify(
                                titles,
                                "$titles deleted a message",
                                "Click here to see",
                                appName
                            )
                            chatRepo?.messageIsDeleted(lastMessage.id)
                        }
                    }
                }
            }

        }
    }


    override fun onCreate() {
        super.onCreate()
        try {
            // The RECOVER_CHAT_ACTIVE flag checked in onNotificationPosted is read from this
            // preferences file.
            appPreferences = this.getSharedPreferences("APP_PREFERENCES", MODE_PRIVATE)
            notifications = Notifications(applicationContext)
            val builder = Room.databaseBuilder(applicationContext, Database::class.java, "database")
            // On a schema version change without a migration, Room drops and recreates the tables,
            // which loses the stored chats. allowMainThreadQueries lets repository calls run on
            // the main thread.
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries()
            chatRepo = ChatRepo(
                builder.build()
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)

        try {
            val notificationText = sbn?.notification?.extras?.getString("android.text")
            Log.d("Logger", "onNotificationPosted: $notificationText")

            if (sbn != null) {
                val packageName = sbn.packageName
                val fileList = fileList

                // Notifications from all other packages are ignored.
                if (packageName == "com.whatsapp" || packageName == "com.whatsapp.w4b") {
                    /*
                    Check if recover chat is active then process notification.
                     */
                    val isActive = appPreferences?.getBoolean("RECOVER_CHAT_ACTIVE", false)
                    // Comparing to true treats both a missing preferences object and a false flag
                    // as inactive.
                    if (isActive == true) {
                        Log.d("Logger", "onNotificationPosted: recover chat active")
                        processNotification(sbn)
                    } else {
                        Log.d("Logger", "onNotificationPosted: recover chat not active")
                    }
                }
            }


        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return super.onBind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("Logger", "onDestroy: ")
    }

    /**
     * super is not called here. Returning START_STICKY asks the system to recreate the service
     * after it is killed when it was started with startService.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("Logger", "onStartCommand: NotificationListenerService")
        return START_STICKY
    }

}
