/*
 * Holds one process-wide Room database that exposes the alarm, timer and world-clock DAOs.
 * `getInstance(Context)` delegates to `Companion.getDatabase`. On the first call, that method
 * builds the database file "clock-db" from the application context, registers the 2→3 migration,
 * and stores the result with `setInstance`. Later calls return the stored instance without
 * building again.
 */
package com.elsanor.clockios.lib.common.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.timer.data.TimerDao;

import alarm.AlarmDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import worldclock.WorldClockDao;

public abstract class ClockDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);

    /**
     * Null until `getDatabase` or `setInstance` assigns it; the no-argument `getInstance` returns
     * it as it stands, so callers of that overload can receive null.
     */
    private static ClockDatabase instance;

    public ClockDatabase() {
    }

    public abstract AlarmDao alarmDao();

    public abstract TimerDao timerDao();

    public abstract WorldClockDao worldClockDao();

    public static final ClockDatabase getInstance() {
        return instance;
    }

    /** The shared database, built on the first call (see Companion.getDatabase). */
    public static final ClockDatabase getInstance(Context context) {
        return Companion.getDatabase(context);
    }

    /**
     * Replaces the shared instance directly; the next `getDatabase` call returns whatever was set
     * here instead of building.
     */
    public static final void setInstance(ClockDatabase instance) {
        ClockDatabase.instance = instance;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final Migration createMigration() {
            return new Migration2To3();
        }

        public final ClockDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (ClockDatabase.getInstance() == null) {
                // The application context is used so the long-lived database keeps no reference to
                // a shorter-lived context passed in by the caller.
                Context rootContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(rootContext, "getApplicationContext(...)");
                Migration migration = this.createMigration();
                ClockDatabase.setInstance(
                        (ClockDatabase) Room.databaseBuilder(
                                        rootContext,
                                        ClockDatabase.class,
                                        "clock-db"
                                )
                                .addMigrations(
                                        migration
                                ).build()
                );
            }
            ClockDatabase database = ClockDatabase.getInstance();
            // Throws if the instance is still null, so callers of `getDatabase` always receive a
            // non-null database.
            Intrinsics.checkNotNull(database);
            return database;
        }

        /**
         * Upgrades an existing version-2 file to version 3, the version the generated open helper
         * declares.
         */
        public static final class Migration2To3 extends Migration {

            Migration2To3() {
                super(2, 3);
            }

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Intrinsics.checkNotNullParameter(db, "db");
                // The DEFAULT 1 is needed because SQLite cannot add a NOT NULL column to a table
                // that may hold rows without giving those rows a value; every existing alarm gets
                // snooze = 1.
                db.execSQL(
                        "ALTER TABLE alarm ADD COLUMN snooze INTEGER NOT NULL DEFAULT 1"
                );
            }
        }
    }
}
