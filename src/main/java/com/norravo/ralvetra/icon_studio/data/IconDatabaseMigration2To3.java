/*
 * Adds the overlay settings and the wallpaper column to icon_studio when Room opens a version 2
 * database. The statements run in order, each adding one column, and a failing one throws out of
 * migrate, so the open fails.
 */
package com.norravo.ralvetra.icon_studio.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class IconDatabaseMigration2To3 extends Migration {
    IconDatabaseMigration2To3() {
        // Room applies this step only to a database at version 2 and leaves it at version 3.
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // SQLite needs a default for NOT NULL columns it adds, so existing rows get 'T1', scale
        // 1.0, rotation 0, opacity 0.0 and color 0, while wallpaper stays null.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_texture TEXT NOT NULL DEFAULT 'T1'");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_scale REAL NOT NULL DEFAULT 1.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_rotation INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_opacity REAL NOT NULL DEFAULT 0.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_color INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN wallpaper TEXT");
    }
}
