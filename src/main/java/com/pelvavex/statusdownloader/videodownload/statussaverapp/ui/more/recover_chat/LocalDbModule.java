package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat;

import a.e;

import android.app.Application;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database.Database;

import javax.inject.Singleton;

public final class LocalDbModule {
    public static final LocalDbModule INSTANCE = new LocalDbModule();

    private LocalDbModule() {
    }

    /**
     * One database per singleton scope; the file name "database" names the on-disk file, so
     * changing it starts from an empty store.
     */
    @Singleton
    public final Database provideAppDatabase(Application application) {
        e.s(application, "application");
        RoomDatabase.a_2 databaseBuilder = g_2.a(application, Database.class, "database");
        // Builder options are applied before b() builds the database; settings made after b()
        // would not take effect.
        databaseBuilder.c();
        databaseBuilder.h = true;
        return (Database) databaseBuilder.b();
    }
}
