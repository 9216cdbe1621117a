/*
 * Provides one shared Room database for icon configuration, built lazily from the application
 * context with main-thread queries allowed.
 */
package com.norravo.iconconfig.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.iconconfig.IconConfigDao;

public abstract class CustomConfigDatabase extends RoomDatabase {

    public abstract IconConfigDao getIconConfigDao();

    private static volatile CustomConfigDatabase instance = null;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check stops two racing threads from each building a database.
     */
    public static CustomConfigDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomConfigDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            CustomConfigDatabase.class,
                            "custom_config.db"
                    ).allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
