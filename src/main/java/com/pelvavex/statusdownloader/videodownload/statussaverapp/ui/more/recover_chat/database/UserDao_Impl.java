/*
 * Runs the SQL for the stored chat messages. save inserts one row, and the three delete methods
 * and messageIsDeleted change rows through reusable compiled statements. The getters read rows
 * back either once on the calling thread or as LiveData that re-runs its query each time the Chat
 * table changes. Each write takes a shared statement, binds its arguments, runs inside its own
 * transaction and hands the statement back in a finally block. Readers map cursor columns by name,
 * to full Chat rows through readChats or to the four-field DeletedMessage through
 * queryDeletedMessage.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.DeletedMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of UserDao over the Chat table that Database_Impl creates. Every value is
 * bound as a statement parameter; the LiveData queries observe the Chat table through the
 * database's invalidation tracker.
 */
public final class UserDao_Impl implements UserDao {
    /**
     * Owns the connection, the transactions and the invalidation tracker; every statement below is
     * built against it.
     */
    private final RoomDatabase __db;

    /**
     * Turns one Chat into the bound INSERT and is used only by save.
     */
    private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;

    /**
     * A SharedSQLiteStatement compiles its SQL once and reuses it. acquire hands it out and
     * release gives it back, and a caller that acquires while it is in use gets a separate fresh
     * statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    private final SharedSQLiteStatement __preparedStmtOfDeleteUserData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteUserDataByMsg;

    private final SharedSQLiteStatement __preparedStmtOfMessageIsDeleted;

    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail with an exception. That exception
                // leaves save before setTransactionSuccessful, so the transaction rolls back and
                // nothing is stored.
                return "INSERT OR ABORT INTO `Chat` (`id`,`user`,`message`,`time`,`app`,`isDeleted`,`isGroup`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, Chat value) {
                // Parameter numbers follow the column list of the INSERT. Booleans go in as
                // integers, so a deleted group message binds 1 at position 6 and 1 at position 7.
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getUser());
                stmt.bindString(3, value.getMessage());
                stmt.bindLong(4, value.getTime());
                stmt.bindString(5, value.getApp());
                stmt.bindLong(6, value.isDeleted() ? 1 : 0);
                stmt.bindLong(7, value.isGroup() ? 1 : 0);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `Chat`";
            }
        };
        this.__preparedStmtOfDeleteUserData = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `Chat` WHERE `user` = ?";
            }
        };
        this.__preparedStmtOfDeleteUserDataByMsg = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // A row must match all three values to go, and every row that matches goes, so
                // stored duplicates with the same user, time and text are removed together.
                return "DELETE FROM `Chat` WHERE `user` = ? AND `time` = ? AND `message` = ?";
            }
        };
        this.__preparedStmtOfMessageIsDeleted = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE `Chat` SET `isDeleted` = 1 WHERE `id` = ?";
            }
        };
    }

    /**
     * The insert runs at once on the calling thread and the function returns without suspending;
     * the repositories already call it from Dispatchers.IO.
     */
    @Override
    public Object save(Chat chat, Continuation<? super Unit> continuation) {
        // Rejects a call made from inside a suspending Room transaction, where this blocking code
        // path is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChat.insert(chat);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Commits if setTransactionSuccessful was reached and otherwise rolls back.
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // The number of removed rows is dropped here; clear returns nothing.
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(stmt);
        }
    }

    @Override
    public int deleteUserData(String user) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteUserData.acquire();
        // The parameter is bound before the transaction starts. It stays on this acquired
        // statement until release.
        stmt.bindString(1, user);
        __db.beginTransaction();
        try {
            // The number of removed rows: a user with three stored messages gives 3, and an
            // unknown user gives 0.
            int count = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return count;
        } finally {
            // The transaction ends before the statement goes back to the shared slot, so a later
            // acquire never sees it mid-use.
            __db.endTransaction();
            __preparedStmtOfDeleteUserData.release(stmt);
        }
    }

    @Override
    public int deleteUserDataByMsg(String user, long time, String message) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteUserDataByMsg.acquire();
        stmt.bindString(1, user);
        stmt.bindLong(2, time);
        stmt.bindString(3, message);
        __db.beginTransaction();
        try {
            int count = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return count;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUserDataByMsg.release(stmt);
        }
    }

    @Override
    public void messageIsDeleted(String id) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfMessageIsDeleted.acquire();
        stmt.bindString(1, id);
        __db.beginTransaction();
        try {
            // An id that matches no row changes nothing and raises no error.
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMessageIsDeleted.release(stmt);
        }
    }

    /**
     * One row per user of the given app: that user's latest message (SQLite takes the bare
     * columns from the row holding MAX(time)), newest chat first.
     */
    @Override
    public LiveData<List<Chat>> getChats(String app) {
        // MAX(time) is aliased to time so that readChats finds a "time" column, and ORDER BY sorts
        // on that aliased maximum.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `user`, `message`, MAX(`time`) AS `time`, `app`, `isDeleted`, `isGroup` FROM `Chat` WHERE `app` = ? GROUP BY `user` ORDER BY `time` DESC", 1);
        statement.bindString(1, app);
        // The statement is not released here, because the LiveData re-runs it on every change.
        return observeChats(statement);
    }

    /**
     * All messages of one user in the given app, oldest first.
     */
    @Override
    public LiveData<List<Chat>> getMessagesByUser(String user, String app) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `Chat` WHERE `user` = ? AND `app` = ? ORDER BY `time` ASC", 2);
        statement.bindString(1, user);
        statement.bindString(2, app);
        return observeChats(statement);
    }

    @Override
    public List<Chat> getSingleUserChat(String user, String app) {
        // Same SQL as getMessagesByUser, but it is read once, synchronously on the calling thread,
        // and the statement is released after use.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `Chat` WHERE `user` = ? AND `app` = ? ORDER BY `time` ASC", 2);
        statement.bindString(1, user);
        statement.bindString(2, app);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            return readChats(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public DeletedMessage getData(String message, long time) {
        // LIMIT 1 with no ORDER BY: when several rows share the text and time, SQLite returns one
        // of them without a defined choice.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `message`, `isDeleted`, `time` FROM `Chat` WHERE `message` = ? AND `time` = ? LIMIT 1", 2);
        statement.bindString(1, message);
        statement.bindLong(2, time);
        return queryDeletedMessage(statement);
    }

    /**
     * The newest message stored under this user (any app), or null.
     */
    @Override
    public DeletedMessage getLastMessage(String user) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `message`, `isDeleted`, `time` FROM `Chat` WHERE `user` = ? ORDER BY `time` DESC LIMIT 1", 1);
        statement.bindString(1, user);
        return queryDeletedMessage(statement);
    }

    /**
     * The newest message of this user in the app at or before the given time, or null.
     */
    @Override
    public DeletedMessage getLastMessageByTime(String user, long time, String app) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `message`, `isDeleted`, `time` FROM `Chat` WHERE `user` = ? AND `time` <= ? AND `app` = ? ORDER BY `time` DESC LIMIT 1", 3);
        statement.bindString(1, user);
        statement.bindLong(2, time);
        statement.bindString(3, app);
        return queryDeletedMessage(statement);
    }

    @Override
    public DeletedMessage getRowReturn(String user, String message) {
        // Filters on user and text only, so a match can come from any app and any time.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id`, `message`, `isDeleted`, `time` FROM `Chat` WHERE `user` = ? AND `message` = ? LIMIT 1", 2);
        statement.bindString(1, user);
        statement.bindString(2, message);
        return queryDeletedMessage(statement);
    }

    private LiveData<List<Chat>> observeChats(final RoomSQLiteQuery statement) {
        // Room runs the callable on its background executor while the LiveData is active, and
        // again each time the Chat table is invalidated.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Chat"}, false, new Callable<List<Chat>>() {
            @Override // java.util.concurrent.Callable
            public List<Chat> call() {
                Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    return readChats(cursor);
                } finally {
                    cursor.close();
                }
            }

            @Override // java.lang.Object
            protected void finalize() {
                // The same statement serves every re-run, so it is given back only when the
                // callable itself is garbage-collected.
                statement.release();
            }
        });
    }

    /**
     * Releases the statement in its finally block, so each getter's statement serves exactly one
     * call.
     */
    private DeletedMessage queryDeletedMessage(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // No matching row gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The SELECT must name id, message, isDeleted and time, or getColumnIndexOrThrow
            // throws. isDeleted is read back from its stored 1 or 0.
            return new DeletedMessage(
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "message")),
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted")) != 0,
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "time")));
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Column positions are resolved once, before the loop. moveToNext starts from the cursor's
     * before-first position, so the first row is not skipped. A cursor with no rows gives an empty
     * list, never null.
     */
    private static List<Chat> readChats(Cursor cursor) {
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int userIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user");
        int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
        int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        int appIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app");
        int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
        int isGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGroup");
        // getCount presizes the list to the number of rows.
        List<Chat> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            result.add(new Chat(
                    cursor.getString(idIndex),
                    cursor.getString(userIndex),
                    cursor.getString(messageIndex),
                    cursor.getLong(timeIndex),
                    cursor.getString(appIndex),
                    cursor.getInt(isDeletedIndex) != 0,
                    cursor.getInt(isGroupIndex) != 0));
        }
        return result;
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every column is text, a long, or a boolean stored
        // as an integer.
        return Collections.emptyList();
    }
}
