/*
 * Adds the icon_zip_url and icon_zip_name text columns to icon_studio when Room upgrades a version
 * 7 database, one ALTER statement each.
 */
package com.norravo.ralvetra.icon_studio.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class IconDatabaseMigration7To8 extends Migration {
    IconDatabaseMigration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // A null database fails this check before either column is added.
        Intrinsics.checkNotNullParameter(database, "database");
        // Both columns are nullable, so existing rows start with no zip url or name.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN icon_zip_url TEXT");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN icon_zip_name TEXT");
    }
}
