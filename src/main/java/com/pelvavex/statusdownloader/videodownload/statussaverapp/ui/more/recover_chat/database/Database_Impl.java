package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.data.k_2;

/**
 * Room implementation for schema version 1 with a single Chat table.
 */
public final class Database_Impl extends Database {
    private volatile UserDao _userDao;

    @Override // androidx.room.RoomDatabase
    public x1.c_2 createOpenHelper(androidx.room.b_2 configuration) {
        // The 1 passed here is the schema version, and the first hash must match the identity hash
        // written by createAllTables.
        h_2 openHelper = new h_2(configuration, new h_2.a_2(1) {
            @Override // androidx.room.h_2.a_2
            public void createAllTables(x1.b_2 db2) {
                // `app` defaults to an empty string; onValidateSchema expects the same default
                // "''", so both places must change together.
                db2.o("CREATE TABLE IF NOT EXISTS `Chat` (`id` TEXT NOT NULL, `user` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `app` TEXT NOT NULL DEFAULT '', `isDeleted` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db2.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the schema identity hash; a mismatch with the hash given to the
                // open helper makes the schema check fail on open.
                db2.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd93b475081d4a498c3da4cd68faa9aa2')");
            }

            @Override // androidx.room.h_2.a_2
            public void dropAllTables(x1.b_2 db2) {
                db2.o("DROP TABLE IF EXISTS `Chat`");
                List list = Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Each registered callback is only checked for null here; none is invoked
                        // for drop.
                        Objects.requireNonNull((RoomDatabase.b_2) Database_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // androidx.room.h_2.a_2
            public void onCreate(x1.b_2 db2) {
                List list = Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.b_2) Database_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // androidx.room.h_2.a_2
            public void onOpen(x1.b_2 db2) {
                // The database handle must be stored before the invalidation tracker is set up,
                // and both happen before open callbacks run.
                Database_Impl.this.mDatabase = db2;
                Database_Impl.this.internalInitInvalidationTracker(db2);
                List list = Database_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) Database_Impl.this.mCallbacks.get(i)).a(db2);
                    }
                }
            }

            @Override // androidx.room.h_2.a_2
            public void onPostMigrate(x1.b_2 db2) {
            }

            @Override // androidx.room.h_2.a_2
            public void onPreMigrate(x1.b_2 db2) {
                // Runs before any migration on the open database.
                v1.c_2.a(db2);
            }

            @Override // androidx.room.h_2.a_2
            public h_2.b_2 onValidateSchema(x1.b_2 db2) {
                // Expected columns for Chat: only `id` has primary-key position 1, and every
                // column is NOT NULL.
                HashMap hashMap = new HashMap(7);
                hashMap.put("id", new v1.d_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap.put("user", new v1.d_2.a_2("user", "TEXT", true, 0, null, 1));
                hashMap.put("message", new v1.d_2.a_2("message", "TEXT", true, 0, null, 1));
                hashMap.put("time", new v1.d_2.a_2("time", "INTEGER", true, 0, null, 1));
                hashMap.put("app", new v1.d_2.a_2("app", "TEXT", true, 0, "''", 1));
                hashMap.put("isDeleted", new v1.d_2.a_2("isDeleted", "INTEGER", true, 0, null, 1));
                hashMap.put("isGroup", new v1.d_2.a_2("isGroup", "INTEGER", true, 0, null, 1));
                // Chat declares no foreign keys and no indices, so both sets are empty.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                v1.d_2 expected = new v1.d_2("Chat", hashMap, hashSet, hashSet2);
                v1.d_2 existing = v1.d_2.a(db2, "Chat");
                // A mismatch with the on-disk table fails validation with both schemas in the
                // message.
                if (expected.equals(existing)) {
                    return new h_2.b_2(true, null);
                }
                return new h_2.b_2(false, "Chat(com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "d93b475081d4a498c3da4cd68faa9aa2", "f0690d8fa76bc2006b9d52bd700cde2c");
        Context context = configuration.b;
        // A configuration without a context is rejected before any open helper is created.
        if (context != null) {
            return configuration.a.a(new x1.c_2.b_2(context, configuration.c, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Clearing must not run on the main thread.
        super.assertNotMainThread();
        x1.b_2 database = super.getOpenHelper().R();
        try {
            super.beginTransaction();
            // Rows are deleted inside a transaction; endTransaction in finally always closes it,
            // even if the delete throws.
            database.o("DELETE FROM `Chat`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction ends; VACUUM is skipped while a
            // transaction is still active.
            database.S("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.m0()) {
                database.o("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public k_2 createInvalidationTracker() {
        // Only the Chat table is tracked for change notifications, so LiveData queries on Chat
        // refresh after writes.
        return new k_2(this, new HashMap(0), new HashMap(0), "Chat");
    }

    @Override // androidx.room.RoomDatabase
    public List<u1.b_2> getAutoMigrations(Map<Class<? extends u1.a_2>, u1.a_2> autoMigrationSpecs) {
        // No automatic migrations are registered.
        return Arrays.asList(new u1.b_2[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends u1.a_2>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database.Database
    public UserDao userDao() {
        UserDao userDao;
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
