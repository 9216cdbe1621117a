/*
 * Room database for the icon data, which hands out an IconDao. The companion's getDatabase builds
 * the database on the first call and stores it in a static field that later calls reuse. Each
 * build registers the seven migrations from schema version 1 through 8.
 */
package com.norravo.ralvetra.icon_studio.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.jalrovik.data.IconDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IconDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion(null);
    private static IconDatabase instance;


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }


        /**
         * Each helper creates a new migration object for one version step, and the builder
         * receives all seven together.
         */
        private final Migration migration1To2() {
            return new IconDatabaseMigration1To2();
        }


        private final Migration migration2To3() {
            return new IconDatabaseMigration2To3();
        }


        private final Migration migration3To4() {
            return new IconDatabaseMigration3To4();
        }


        private final Migration migration4To5() {
            return new IconDatabaseMigration4To5();
        }


        private final Migration migration5To6(Context context) {
            return new IconDatabaseMigration5To6();
        }


        private final Migration migration6To7() {
            return new IconDatabaseMigration6To7();
        }


        private final Migration migration7To8() {
            return new IconDatabaseMigration7To8();
        }

        // Lazily builds the single database instance with all schema migrations
        public final IconDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (IconDatabase.instance == null) {
                // The application context is used so the cached database does not keep a
                // shorter-lived context, such as an activity, alive.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                Context appContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                RoomDatabase.Builder<IconDatabase> builderAddMigrations = Room.databaseBuilder(applicationContext, IconDatabase.class, "icon-pack-db").addMigrations(migration1To2(), migration2To3(), migration3To4(), migration4To5(), migration5To6(appContext), migration6To7(), migration7To8());
                // If no registered migration path leads from the version on disk, Room drops and
                // recreates the tables, and the stored data is lost. allowMainThreadQueries stops
                // Room from throwing when DAO calls run on the main thread.
                IconDatabase.instance = builderAddMigrations.fallbackToDestructiveMigration().allowMainThreadQueries().build();
            }
            IconDatabase iconDatabase = IconDatabase.instance;
            Intrinsics.checkNotNull(iconDatabase);
            return iconDatabase;
        }
    }

    /**
     * Room generates the implementation of this DAO accessor.
     */
    public abstract IconDao iconDao();

    /** Static form of Companion.getDatabase, for Kotlin callers. */
    public static IconDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }
}
