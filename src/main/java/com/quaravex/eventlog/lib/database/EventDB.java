/*
 * Keeps one process-wide Room database file named tracking_db, built lazily under double-checked
 * locking on the class. A schema version with no matching migration makes Room drop and recreate
 * the tables.
 */
package com.quaravex.eventlog.lib.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.tracking.EventStore;

public abstract class EventDB extends RoomDatabase {

  /**
   * Volatile, so a thread that skips the lock in getInstance still sees a fully built database.
   */
  private static volatile EventDB instance = null;

  private static EventDB buildDatabase(final Context context) {
    Builder<EventDB> builder =
        Room.databaseBuilder(context, EventDB.class, "tracking_db")
            .fallbackToDestructiveMigration();
    return builder.build();
  }

  public static EventDB getInstance(Context context) {
    if (instance == null) {
      synchronized (EventDB.class) {
        if (instance == null) {
          // The application context is stored instead of the caller's, so the singleton never
          // holds on to a short-lived activity.
          instance = buildDatabase(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public abstract EventStore trackingEventDao();
}
