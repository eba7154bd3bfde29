/*
 * Abstract Room database with one DAO accessor; Database_Impl supplies the concrete schema and
 * userDao().
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database;

import androidx.room.RoomDatabase;

public abstract class Database extends RoomDatabase {
    public abstract UserDao userDao();
}
