/*
 * Room step for the icon database from version 1 to 2 that runs no SQL.
 */
package com.norravo.ralvetra.icon_studio.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class IconDatabaseMigration1To2 extends Migration {
    IconDatabaseMigration1To2() {
        // Room chains migrations by these two numbers, so this one links version 1 files to the
        // later steps.
        super(1, 2);
    }

    // No schema changes from version 1 to 2
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Only the version number moves, but Room still needs this step to open version 1 files
        // without dropping data.
        Intrinsics.checkNotNullParameter(database, "database");
    }
}
