/*
 * Data access interface for the Chat table, implemented by UserDao_Impl and obtained through
 * Database.userDao(). Reads return Chat lists, LiveData streams or single DeletedMessage rows,
 * while writes delete, mark or save rows.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database;

import androidx.lifecycle.LiveData;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.DeletedMessage;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UserDao {
    void clear();

    int deleteUserData(String user);

    int deleteUserDataByMsg(String user, long time, String message);

    /**
     * LiveData results refresh through Database_Impl's invalidation tracker, which watches the
     * Chat table.
     */
    LiveData<List<Chat>> getChats(String app);

    /**
     * The row with this message text and time, or null; the duplicate check of the repositories.
     */
    DeletedMessage getData(String message, long time);

    DeletedMessage getLastMessage(String user);

    DeletedMessage getLastMessageByTime(String user, long time, String app);

    LiveData<List<Chat>> getMessagesByUser(String user, String app);

    DeletedMessage getRowReturn(String user, String message);

    List<Chat> getSingleUserChat(String user, String app);

    void messageIsDeleted(String id);

    /**
     * Kotlin suspend signature: Kotlin callers write save(chat), while Java callers pass the
     * continuation explicitly and may receive a suspension marker as the return value.
     */
    Object save(Chat chat, Continuation<? super Unit> continuation);
}
