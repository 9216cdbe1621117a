/*
 * Adds the nullable thumb_url text column to icon_studio when Room upgrades a version 5 database.
 */
package com.norravo.ralvetra.icon_studio.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class IconDatabaseMigration5To6 extends Migration {
    IconDatabaseMigration5To6() {
        // Room looks this step up by its start version 5 and end version 6.
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Nullable with no default, so existing rows read thumb_url as null.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN thumb_url TEXT");
    }
}
