/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications.
 * onMessageReceived logs the sender and hands the message to handleNotification. That method reads
 * "title", "body", "content_type" and "appid" from the data map, may start MainActivity at once,
 * and registers a notification channel on Android O and later. It then posts a notification whose
 * tap fires a VIEW intent for the chosen URL.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity

import java.util.Random

class FCMService : FirebaseMessagingService() {
    val logTag = "MyFirebaseMsgService"

    @Override
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(logTag, "From: " + remoteMessage.getFrom())
        handleNotification(remoteMessage)
    }

    private fun handleNotification(remoteMessage: RemoteMessage) {
        val title: String?
        val body: String?
        title = remoteMessage.getData().get("title")
        body = remoteMessage.getData().get("body")
        // Stays empty unless content_type is exactly an empty string, in which case it takes the
        // "appid" value.
        var btn_url: String? = ""
        val clickAction = remoteMessage.getData().get("content_type")
        // A null content_type only logs; the notification below is still built and posted.
        if (clickAction == null) {
            Log.e(logTag, "Null Notification")
        } else if (clickAction == "self") {
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK is needed because this start comes from a Service context, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            if (clickAction.equals("")) {
                btn_url = remoteMessage.getData().get("appid")
            } else {
                // Any non-empty content_type other than "self" reaches here and does the same as
                // the "self" branch.
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "ChannelId"
            val channel = NotificationChannel(
                channelId,
                "Notification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setDescription("My Channel")
            channel.enableLights(true)
            channel.setLightColor(Color.BLUE)
            channel.setVibrationPattern(longArrayOf(0, 1000, 500, 1000))
            manager.createNotificationChannel(channel)
        }

        // For example, content_type "" with appid "abc" gives a VIEW intent for "abc"; every other
        // case uses "".
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(btn_url))
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(
            this, "ChannelId"
        )
        builder.setAutoCancel(true)
        // The builder's notification fields are set through its setters; DEFAULT_ALL includes the
        // lights, so setDefaults also sets FLAG_SHOW_LIGHTS.
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.drawable.icon)
        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.setContentIntent(pendingIntent)
        builder.setSubText("Info")
        val rand = Random()
        // A random id lets successive messages usually show as separate notifications instead of
        // replacing one.
        val m = rand.nextInt()
        manager.notify(m, builder.build())
    }

    @Override
    override fun onNewToken(s: String) {
        // The refreshed token is only logged, not stored or sent anywhere.
        Log.e(logTag, s)
    }
}
