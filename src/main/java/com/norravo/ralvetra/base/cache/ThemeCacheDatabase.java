/*
 * Describes the theme cache database with four DAOs and keeps one instance in a static field that
 * the Companion's getDatabase fills on first use. The builder registers two migrations, so a file
 * at schema 1 is upgraded through 1→2 and then 2→3 before use.
 */
package com.norravo.ralvetra.base.cache;

import app.cache.dao.CacheConfigDao;
import app.cache.dao.IconCacheDao;
import app.cache.dao.ThemeCacheDao;
import app.cache.dao.WallpaperCacheDao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThemeCacheDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);
    private static ThemeCacheDatabase instance = null;

    public static final ThemeCacheDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(ThemeCacheDatabase themeCacheDatabase) {
        instance = themeCacheDatabase;
    }

    public abstract IconCacheDao getCachedWallpaperDao();

    public abstract ThemeCacheDao getWallpaperDao();

    public abstract CacheConfigDao getCacheConfigDao();

    public abstract WallpaperCacheDao getPageDao();

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ThemeCacheDatabase getDatabase(Context appContext) {
            Intrinsics.checkNotNullParameter(appContext, "appContext");
            // Builds only while the field is null; later calls return the stored instance and
            // ignore the context passed in.
            if (ThemeCacheDatabase.getInstance() == null) {
                ThemeCacheDatabase.setInstance(
                    Room.databaseBuilder(appContext, ThemeCacheDatabase.class, "theme-cache.db")
                        .addMigrations(new Migration1To2(), new Migration2To3())
                        .build()
                );
            }
            ThemeCacheDatabase instance = ThemeCacheDatabase.getInstance();
            // Re-reading through getInstance returns whatever setInstance last stored;
            // checkNotNull throws if that is null.
            Intrinsics.checkNotNull(instance);
            return instance;
        }

        /**
         * Upgrades version 1 to 2 by adding is_last_page to cache_config; existing rows take the
         * default 0, since SQLite requires a default for an added NOT NULL column.
         */
        private static final class Migration1To2 extends Migration {
            public Migration1To2() {
                super(1, 2);
            }

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Intrinsics.checkNotNullParameter(db, "db");
                db.execSQL("ALTER TABLE cache_config ADD COLUMN is_last_page INTEGER NOT NULL DEFAULT 0");
            }
        }

        /**
         * Upgrades version 2 to 3 by creating cached_wallpaper; IF NOT EXISTS keeps the step
         * harmless if the table is already there, and every column besides the autoincrement id is
         * required.
         */
        private static final class Migration2To3 extends Migration {
            public Migration2To3() {
                super(2, 3);
            }

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                Intrinsics.checkNotNullParameter(db, "db");
                db.execSQL("CREATE TABLE IF NOT EXISTS cached_wallpaper (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    server_id INTEGER NOT NULL,\n    config_id INTEGER NOT NULL,\n    thumb TEXT NOT NULL,\n    weight INTEGER NOT NULL,\n    name TEXT NOT NULL,\n    credit INTEGER NOT NULL\n)");
            }
        }
    }
}
