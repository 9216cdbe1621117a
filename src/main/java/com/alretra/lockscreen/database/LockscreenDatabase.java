/*
 * Declares the Room database with one DAO accessor and keeps a single process-wide instance.
 * getInstance builds it lazily with double-checked locking, so concurrent first callers create
 * only one database named lockscreen_database.
 */
package com.alretra.lockscreen.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class LockscreenDatabase extends RoomDatabase {

    public abstract LockScreenItemDao getLockScreenItemDao();

    /**
     * Volatile, so a thread that skips the lock still sees a fully built instance.
     */
    public static volatile LockscreenDatabase instance;

    public static LockscreenDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LockscreenDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            LockscreenDatabase.class, "lockscreen_database")
                            .a()
                            .b();
                }
            }
        }
        return instance;
    }

}
