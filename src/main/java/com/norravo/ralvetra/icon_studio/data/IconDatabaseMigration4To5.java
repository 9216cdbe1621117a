/*
 * Adds the foreground long-shadow columns to icon_studio when Room upgrades from version 4, all
 * NOT NULL with defaults.
 */
package com.norravo.ralvetra.icon_studio.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class IconDatabaseMigration4To5 extends Migration {
    IconDatabaseMigration4To5() {
        // Covers exactly one version step, so a version 4 database runs it before any later step
        // the target needs.
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The null check runs before any column is added.
        Intrinsics.checkNotNullParameter(database, "database");
        // Existing rows get radius 0.0, angle 0, color 0 and opacity 1.0. SQLite adds one column
        // per ALTER statement.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN foreground_long_shadow_radius REAL NOT NULL DEFAULT 0.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN foreground_long_shadow_angle INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN foreground_long_shadow_color INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN foreground_long_shadow_opacity REAL NOT NULL DEFAULT 1.0");
    }
}
