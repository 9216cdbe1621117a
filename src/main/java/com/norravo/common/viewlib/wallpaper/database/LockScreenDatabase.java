/*
 * Provides one process-wide Room database over the LockScreenItem table. It is built lazily on
 * first request and upgraded in place through a chain of hand-written migrations. Callers use
 * either the static getDatabase or Companion.getDatabase; both go through the same synchronized
 * method and the same volatile instance field. Each migration adds columns with NOT NULL defaults
 * so existing rows stay valid, and the steps chain a stored file at any version from 1 to 6 up to
 * 7.
 */
package com.norravo.common.viewlib.wallpaper.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class LockScreenDatabase extends RoomDatabase {
    public abstract LockScreenDao lockDao();

    /** Static form of Companion.getDatabase, for Kotlin callers. */
    public static LockScreenDatabase getDatabase(Context appContext) {
        // Delegates so both calling styles share the Companion's lock and return the same
        // instance.
        return Companion.getDatabase(appContext);
    }

    public static final Companion Companion = new Companion();

    /**
     * Written only inside Companion.getDatabase, and never cleared in the code shown, so after the
     * first call every caller gets this same database.
     */
    private static volatile LockScreenDatabase instance;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The lock on the Companion object stops two threads racing on first use from building two
         * databases. The Context is used only by the call that builds the instance; later calls
         * ignore their argument.
         */
        public final synchronized LockScreenDatabase getDatabase(Context appContext) {
            if (LockScreenDatabase.instance == null) {
                // The builder names the SQLite file. allowMainThreadQueries lets DAO calls run on
                // the UI thread instead of Room rejecting them.
                RoomDatabase.Builder<LockScreenDatabase> builder = Room.databaseBuilder(
                        appContext,
                        LockScreenDatabase.class,
                        "lockscreen_database"
                ).allowMainThreadQueries();
                // Room runs the registered migrations in sequence from the stored version. For
                // example, a file at version 3 runs 3→4, 4→5, 5→6 and 6→7. If a needed step were
                // absent, opening would fail, because no destructive fallback is configured.
                LockScreenDatabase.instance = (LockScreenDatabase) builder.addMigrations(
                        new Migration1To2(),
                        new Migration2To3(),
                        new Migration3To4(),
                        new Migration4To5(),
                        new Migration5To6(),
                        new Migration6To7()
                ).build();
            }

            LockScreenDatabase database = LockScreenDatabase.instance;
            return database;
        }
    }

    private static final class Migration1To2 extends androidx.room.migration.Migration {
        public Migration1To2() {
            super(1, 2);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The default is required because existing rows need a value for a NOT NULL column;
            // version 1 rows get formatdate 0.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN formatdate INTEGER NOT NULL DEFAULT 0");
        }
    }

    private static final class Migration2To3 extends androidx.room.migration.Migration {
        public Migration2To3() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_emojis TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_color TEXT NOT NULL DEFAULT ''");
            // Existing rows get wallpaper_alpha 177, while the other four columns get an empty
            // string or 0.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_alpha INTEGER NOT NULL DEFAULT 177");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_type INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_position INTEGER NOT NULL DEFAULT 0");
        }
    }

    private static final class Migration3To4 extends androidx.room.migration.Migration {
        public Migration3To4() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN path_wallpaper_home TEXT NOT NULL DEFAULT ''");
        }
    }

    private static final class Migration4To5 extends androidx.room.migration.Migration {
        public Migration4To5() {
            super(4, 5);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_type INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_blur INTEGER NOT NULL DEFAULT 0");
            // Pre-existing rows take this colour string, the same default that createAllTables
            // declares for fresh files.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_color TEXT NOT NULL DEFAULT '#079ecb'");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_original_path TEXT NOT NULL DEFAULT ''");
        }
    }

    private static final class Migration5To6 extends androidx.room.migration.Migration {
        public Migration5To6() {
            super(5, 6);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN path_wallpaper_home_blur TEXT NOT NULL DEFAULT ''");
        }
    }

    private static final class Migration6To7 extends androidx.room.migration.Migration {
        public Migration6To7() {
            super(6, 7);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Last step of the chain; its end version, 7, must match the version declared in
            // LockScreenDatabase_Impl.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN is_fold_out INTEGER NOT NULL DEFAULT 0");
        }
    }
}
