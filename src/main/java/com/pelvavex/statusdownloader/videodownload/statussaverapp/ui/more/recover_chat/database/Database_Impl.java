/*
 * Concrete Room database for the single Chat table. createOpenHelper wires a version 1
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema, then hands it to
 * the configured SQLite open helper factory. The invalidation tracker watches Chat so that
 * observed queries refresh after writes. userDao() lazily builds one shared UserDao_Impl, and
 * clearAllTables empties Chat inside a transaction.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Database_Impl extends Database {
    /**
     * Volatile so that the unlocked first read in userDao() sees a fully built DAO published by
     * another thread.
     */
    private volatile UserDao _userDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version; the first hash passed after the delegate is the same identity
        // hash that createAllTables writes into room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db2) {
                // The columns and types here must match the expectations in onValidateSchema
                // below; app has an empty-string default, so rows inserted without it still
                // satisfy NOT NULL.
                db2.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` TEXT NOT NULL, `user` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `app` TEXT NOT NULL DEFAULT '', `isDeleted` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db2.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 of room_master_table stores the identity hash that Room compares against
                // on later opens.
                db2.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd93b475081d4a498c3da4cd68faa9aa2')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db2) {
                db2.execSQL("DROP TABLE IF EXISTS `Chat`");
                List list = Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) Database_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db2) {
                List list = Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) Database_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db2) {
                // Stores the opened handle and starts invalidation tracking on it before any
                // registered callback receives onOpen.
                Database_Impl.this.mDatabase = db2;
                Database_Impl.this.internalInitInvalidationTracker(db2);
                List list = Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) Database_Impl.this.mCallbacks.get(i)).onOpen(db2);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db2) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db2) {
                // Drops Room's full-text sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db2);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db2) {
                // Expected shape of Chat: every column is NOT NULL, id has primary key position 1
                // and every other column 0, and only app carries a default, written as the SQL
                // literal ''.
                HashMap hashMap = new HashMap(7);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
                hashMap.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap.put("app", new TableInfo.Column("app", "TEXT", true, 0, "''", 1));
                hashMap.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
                hashMap.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, 1));
                // No foreign keys and no indices are expected on Chat.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expected = new TableInfo("Chat", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db2, "Chat");
                // Any difference, such as a missing column or a changed type, yields a failed
                // result whose message prints both the expected and the found table descriptions.
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "Chat(com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "d93b475081d4a498c3da4cd68faa9aa2", "f0690d8fa76bc2006b9d52bd700cde2c");
        // Without a context no open helper is built, and the method throws
        // IllegalArgumentException instead.
        Context context = configuration.context;
        if (context != null) {
            // noBackupDirectory(false) keeps the file in the normal databases location under the
            // configured name.
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                    .name(configuration.name).callback(openHelper).noBackupDirectory(false).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room's main-thread check runs before the writable database is opened.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Because the delete runs inside the transaction, Chat is emptied either completely or
            // not at all.
            database.execSQL("DELETE FROM `Chat`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint is forced and its cursor is closed
            // at once.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so the file is compacted only when none
            // is open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Chat is the only observed table; the two empty maps mean no shadow tables and no
        // view-to-table links.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Chat");
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Room uses this map to check that every type converter UserDao_Impl needs was registered
        // on the builder.
        hashMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database.Database
    public UserDao userDao() {
        UserDao userDao;
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // stops two threads from each building one.
        if (this._userDao != null) {
            return this._userDao;
        }
        synchronized (this) {
            if (this._userDao == null) {
                this._userDao = new UserDao_Impl(this);
            }
            userDao = this._userDao;
        }
        return userDao;
    }
}
