package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R

/**
 * Posts the "<user> deleted a message" notice for NLService. Tapping it opens that user's stored
 * messages (ChatDetailsActivity with the "user" and "app" extras).
 */
class Notifications(private val context: Context) {

    private val channelId = "recover_chat"

    fun notify(title: String, text: String, subText: String, app: String) {
        // Channels exist only from API 26. Creating a channel id that already exists keeps the
        // user's settings and only updates the name, so doing it on every notice is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.recover_chat),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        val intent = Intent(context, ChatDetailsActivity::class.java).apply {
            putExtra("user", title)
            putExtra("app", app)
            // The context need not be an activity, hence NEW_TASK. CLEAR_TOP drops any activities
            // above an existing ChatDetailsActivity in that task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // One notice per user: the user's name gives both the request code and the notification
        // id, so a newer notice for the same user replaces the older one.
        val id = title.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context,
            id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notify_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setSubText(subText)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Without the notification permission (API 33+) the system shows nothing.
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
