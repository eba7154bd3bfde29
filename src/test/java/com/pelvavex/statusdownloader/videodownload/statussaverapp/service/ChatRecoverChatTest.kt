/*
 * Feeds fake notifications to NLService and checks the results in three places: the rows in a Room
 * database opened by the name "database", the chat list in RecoverChatActivity, and the messages
 * in ChatDetailsActivity. post builds a Notification that carries only a title and a text, and
 * hands it straight to onNotificationPosted. The tests then poll the database through idleUntil
 * rather than reading it once. Each test turns on RECOVER_CHAT_ACTIVE in Host.prefs before posting
 * any message it expects to be kept. The database handle is closed after every test.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.service

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.RecoverChatActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.ChatDetailsActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database.Database
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Host

/** WhatsApp notifications kept by NLService, listed and deleted in RecoverChatActivity. */
@RunWith(RobolectricTestRunner::class)
class ChatRecoverChatTest {
    /**
     * Built through Robolectric's service lifecycle, so create() runs before any notification is
     * posted to it.
     */
    private val service = Robolectric.buildService(NLService::class.java).create().get()
    /**
     * allowMainThreadQueries lets the assertions call the DAO directly on the test thread.
     */
    private val db = Room.databaseBuilder(Host.context, Database::class.java, "database").allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Every post uses notification id 1, yet the first test expects four separate rows from one
     * user, so reusing an id must not replace earlier messages.
     */
    private fun post(title: String, text: String, pkg: String = Host.WHATSAPP) {
        val notification = Notification().apply {
            extras.putString(Notification.EXTRA_TITLE, title)
            extras.putCharSequence(Notification.EXTRA_TEXT, text)
        }
        service.onNotificationPosted(StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification,
            Process.myUserHandle(), null, System.currentTimeMillis()))
    }

    /**
     * Message texts for one user under one package, in the order the DAO returns them.
     */
    private fun messages(user: String) = db.userDao().getSingleUserChat(user, Host.WHATSAPP).map { it.message }

    /**
     * Compares sets, so order and duplicates are ignored. The wait continues until exactly the
     * given messages are present; an extra stored row keeps it waiting.
     */
    private fun stored(user: String, vararg message: String) =
        Host.idleUntil("$user's messages") { messages(user).toSet() == message.toSet() }

    private fun openList(): Pair<RecoverChatActivity, RecyclerView> {
        Host.prefs.edit().putBoolean("inApp", true).commit() // the drawer opens it for premium users only
        val screen = Robolectric.buildActivity(RecoverChatActivity::class.java,
            Intent(Host.context, RecoverChatActivity::class.java)).setup().get()
        return screen to screen.findViewById(R.id.recyclerView)
    }

    /**
     * Reads only the rows currently attached as children, so the helper sees only laid-out rows.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    private fun RecyclerView.users() = texts(R.id.user)

    @Test
    fun notificationsBecomeChatsThatTheListShowsAndOpens() {
        Host.prefs.edit().putBoolean("RECOVER_CHAT_ACTIVE", true).commit()
        listOf("hello", "how are you", "fine", "bye").forEach { post("Ann", it) }
        post("Bob", "hi")
        post("Dan", "yo", Host.BUSINESS)
        stored("Ann", "hello", "how are you", "fine", "bye")
        stored("Bob", "hi")
        Host.idleUntil("Dan's message") { db.userDao().getSingleUserChat("Dan", Host.BUSINESS).isNotEmpty() }
        val (screen, list) = openList()
        // Dan's message is left out because it was posted under Host.BUSINESS, which the list
        // shows only after the switch below.
        Host.idleUntil("the chat list") { list.childCount == 2 }
        assertEquals(setOf("Ann", "Bob"), list.users().toSet())

        // The row is found by name because the list's order is not asserted.
        list.getChildAt(list.users().indexOf("Ann")).performClick()
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(ChatDetailsActivity::class.java.name, open.component?.className)
        val details = Robolectric.buildActivity(ChatDetailsActivity::class.java, open).setup().get()
        val messages = details.findViewById<RecyclerView>(R.id.recyclerView)
        Host.idleUntil("Ann's messages on screen") { messages.childCount == 4 }
        // This is an ordered list comparison, so the details screen must match the DAO's order
        // exactly.
        assertEquals(messages("Ann"), messages.texts(R.id.message)) // in the table's time order

        screen.findViewById<View>(R.id.bWhatsAppSelect).performClick()
        // After the switch button is clicked, the same list shows only the Business user.
        Host.idleUntil("the Business chats") { list.users() == listOf("Dan") }
    }

    @Test
    fun deletedNotificationMarksTheMessageAndTellsOfIt() {
        Host.prefs.edit().putBoolean("RECOVER_CHAT_ACTIVE", true).commit()
        post("Ann", "hello")
        stored("Ann", "hello")
        // Text equal to the deleted_message string marks the last stored message instead of adding
        // a row; the next lines expect still one row and exactly one posted notice.
        post("Ann", Host.context.getString(R.string.deleted_message))
        Host.idleUntil("the mark") { db.userDao().getLastMessage("Ann").isDeleted }
        assertEquals(listOf("hello"), messages("Ann"))
        val notice = shadowOf(Host.context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ann deleted a message", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun otherAppsOrRecoveryOffStoreNothing() {
        // Posted before the flag is set, so it must be dropped.
        post("Ann", "recovery is off")
        Host.prefs.edit().putBoolean("RECOVER_CHAT_ACTIVE", true).commit()
        // A package other than the defaults must be dropped even with recovery on.
        post("Ann", "from another app", "org.example.messenger")
        post("Ann", "hello")
        stored("Ann", "hello") // only the last one
    }

    @Test
    fun longPressAndYesDeletesTheUsersChats() {
        Host.prefs.edit().putBoolean("RECOVER_CHAT_ACTIVE", true).commit()
        post("Ann", "hello")
        post("Bob", "hi")
        stored("Ann", "hello")
        stored("Bob", "hi")
        val (screen, list) = openList()
        Host.idleUntil("the chat list") { list.childCount == 2 }
        list.getChildAt(list.users().indexOf("Ann")).performLongClick()
        // The activity's dialog field holds the confirmation; its positive button performs the
        // delete.
        screen.dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idleUntil("Ann's rows gone") { messages("Ann").isEmpty() }
        // Only the long-pressed user's rows are removed.
        assertEquals(listOf("hi"), messages("Bob"))
        Host.idleUntil("the list without Ann") { list.users() == listOf("Bob") }
    }
}
