/*
 * Builds the Room Database that holds the Chat table, stored under the file name "database" for
 * the given application. The single INSTANCE is called by LocalDbModule_ProvideAppDatabaseFactory
 * for each database request.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database.Database;

import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

public final class LocalDbModule {
    public static final LocalDbModule INSTANCE = new LocalDbModule();

    private LocalDbModule() {
    }

    @Singleton
    public final Database provideAppDatabase(Application application) {
        // A null application throws before Room is touched.
        Intrinsics.checkNotNullParameter(application, "application");
        RoomDatabase.Builder<Database> databaseBuilder = Room.databaseBuilder(application, Database.class, "database");
        // Builder options are applied before build() builds the database; settings made after
        // build() would not take effect.
        databaseBuilder.fallbackToDestructiveMigration();
        // Lets DAO calls run on the main thread without Room's thread check;
        // fallbackToDestructiveMigration makes Room drop and recreate tables when no migration
        // covers a version change, so stored rows are lost in that case.
        databaseBuilder.allowMainThreadQueries();
        return databaseBuilder.build();
    }
}
