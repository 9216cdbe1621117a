/*
 * Writes one LockScreenItem row into the lockscreen_database file using the legacy version 1 table
 * and plain SQLite, marks the file as version 1, then opens it through LockScreenDatabase and
 * reads the row back by id. The checks cover the columns copied from the old table as well as the
 * columns the migrations added, so every step from version 1 to 7 has to keep the row and fill the
 * new columns.
 */
package com.norravo.common.viewlib.wallpaper.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A lock screen saved by the legacy version 1 schema is still there after the upgrade to 7. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenDatabaseMigrationTest {

    @Test
    public void legacyVersion1RowSurvivesMigrationTo7() {
        Context context = RuntimeEnvironment.getApplication();
        // The legacy com.alretra.lockscreen database: same file name, version 1 table.
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath("lockscreen_database"), null);
        legacy.execSQL("CREATE TABLE IF NOT EXISTS `LockScreenItem` (`lockId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT, `font` INTEGER NOT NULL, `widgets` TEXT, `pathwallpapernormal` TEXT, `pathwallpaperblur` TEXT)");
        legacy.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        legacy.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9c90faa166112d3bf0697798476a424')");
        // Widgets are stored as JSON array text and must read back as the list of strings clock
        // and weather.
        legacy.execSQL("INSERT INTO LockScreenItem (lockId, color, font, widgets, pathwallpapernormal, pathwallpaperblur) VALUES (5, '#ff0000', 2, '[\"clock\",\"weather\"]', '/w/lock.png', '/w/lock_blur.png')");
        // The user_version of 1 makes Room run its migrations from 1 up to its own version when
        // the file is opened.
        legacy.setVersion(1);
        legacy.close();

        // getDatabase has to open this same file and migrate it before the blocking read by lockId
        // 5.
        LockScreenItem item = LockScreenDatabase.Companion.getDatabase(context).lockDao().getLockByIdBlocking(5);

        assertEquals("#ff0000", item.getColor());
        assertEquals(2, item.getFont());
        assertEquals(Arrays.asList("clock", "weather"), item.getWidgets());
        assertEquals("/w/lock.png", item.getPathWallpaperNormal());
        // Columns added by the migrations take their defaults; the home wallpaper falls back to the lock one.
        assertEquals("#079ecb", item.getHomeColor());
        assertEquals(177, item.getAlpha());
        assertFalse(item.isFoldOut());
        assertEquals("/w/lock.png", item.getWallpaperHome());
    }
}
