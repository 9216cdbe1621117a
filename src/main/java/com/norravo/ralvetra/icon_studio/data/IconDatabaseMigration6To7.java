/*
 * Adds the server_id and type columns to icon_studio for a version 6 database, in two ALTER
 * statements run in order.
 */
package com.norravo.ralvetra.icon_studio.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class IconDatabaseMigration6To7 extends Migration {
    IconDatabaseMigration6To7() {
        // Versions 6 and 7 tell Room which database files this step applies to.
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Existing rows get server_id -1 and type 'LOCAL'. Both NOT NULL columns need these
        // defaults to be added.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN server_id INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN type TEXT NOT NULL DEFAULT 'LOCAL'");
    }
}
