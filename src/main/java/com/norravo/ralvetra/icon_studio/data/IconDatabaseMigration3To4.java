/*
 * Adds five inner-shadow columns for the icon background to icon_studio when Room upgrades a
 * version 3 database. Each statement adds one NOT NULL column with a default, and any failure
 * propagates out of migrate.
 */
package com.norravo.ralvetra.icon_studio.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class IconDatabaseMigration3To4 extends Migration {
    IconDatabaseMigration3To4() {
        // Room picks this step for a version 3 database and follows it with the next step when the
        // target version is higher.
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Existing rows get zero radius, offsets and color with opacity 1.0. Names and types must
        // match the entity, or Room's schema check fails on open.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_radius REAL NOT NULL DEFAULT 0.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_offsetX REAL NOT NULL DEFAULT 0.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_offsetY REAL NOT NULL DEFAULT 0.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_color INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_opacity REAL NOT NULL DEFAULT 1.0");
    }
}
