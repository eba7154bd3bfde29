/*
 * Checks the push path from end to end. The manifest must route the messaging event intent to
 * exactly one service, PushNotification. That service is built with the event intent and given a
 * data-only RemoteMessage. The notification manager's shadow must then hold one notification whose
 * title and text come from the data map and whose tap opens MainActivity. The image link names a
 * local file that is absent, so the test checks only the text notification.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Host

/** Push messages: the MESSAGING_EVENT service posts a received data message as a notification. */
@RunWith(RobolectricTestRunner::class)
class MainPushTest {

    @Test
    fun receivedDataMessagePostsItsNotification() {
        // the one service the manifest gives the messaging event to
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(Host.context.packageName)
        // single() fails when no service or more than one service claims the action, so a second
        // handler in the manifest breaks the test here.
        val resolved = Host.context.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        assertEquals(PushNotification::class.java.name, resolved)
        val service = Robolectric.buildService(PushNotification::class.java, event).create().get()
        val message = RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "image_link" to "file:///nowhere/promo.png", // no network in tests; the text-only post stays
            "title" to "New app",
            "description" to "Try it",
            "promotion_app_link" to "https://play.google.com/store/apps/details?id=com.example.promoted",
            "open_app" to "open_app",
        )).build()
        service.onMessageReceived(message)

        // single() also proves that one message posts one notification, not one per data key.
        val posted = shadowOf(Host.context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New app", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Try it", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }
}
