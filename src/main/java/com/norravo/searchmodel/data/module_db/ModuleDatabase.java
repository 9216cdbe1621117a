/*
 * Supplies one process-wide Room database named search_module_db with three DAOs, plus the
 * hand-written steps that upgrade an on-disk schema from version 1 to 5. Companion.getDatabase
 * builds the database lazily on first call and stores it in the shared static instance field. It
 * registers the four migration objects so Room can chain them in order when it opens an older
 * file. The migrations rebuild or extend image_label_results and add the discovery and sync
 * tables, and each one assumes the schema left by the step before it.
 */
package com.norravo.searchmodel.data.module_db;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.norravo.searchmodel.data.module_db.dao.AppSuggestionDao;
import com.norravo.searchmodel.data.module_db.dao.DiscoveryDao;
import com.norravo.searchmodel.data.module_db.dao.ImageLabelDao;

public abstract class ModuleDatabase extends RoomDatabase {
   /**
    * Volatile so that a thread reading it outside the lock in getDatabase sees a fully built
    * database, not a partly published one.
    */
   private static volatile ModuleDatabase instance;
   /**
    * Each migration is built once in the static block and carries its start and end version, which
    * Room uses to pick the chain from the stored version up to 5.
    */
   private static final ModuleDatabase.Migration12 MIGRATION_1_2;
   private static final ModuleDatabase.Migration23 MIGRATION_2_3;
   private static final ModuleDatabase.Migration34 MIGRATION_3_4;
   private static final androidx.room.migration.Migration MIGRATION_4_5;
   public static final ModuleDatabase.Companion companion = new ModuleDatabase.Companion();

   static {
      MIGRATION_1_2 = new ModuleDatabase.Migration12(1, 2);
      MIGRATION_2_3 = new ModuleDatabase.Migration23(2, 3);
      MIGRATION_3_4 = new ModuleDatabase.Migration34(3, 4);
      // Adds isFavorited to image_label_results in place, with no table rebuild and no data copy.
      MIGRATION_4_5 = new androidx.room.migration.Migration(4, 5) {
         @Override
         public void migrate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            Cursor cursor = db.query("PRAGMA table_info('image_label_results')");

            // Only add the column when an earlier schema does not have it yet.
            boolean hasColumn;
            while (true) {
               // Running out of rows means no column matched, so the column still has to be added.
               if (!cursor.moveToNext()) {
                  hasColumn = false;
                  break;
               }
               if (Intrinsics.areEqual(cursor.getString(cursor.getColumnIndex("name")), "isFavorited")) {
                  hasColumn = true;
                  break;
               }
            }

            // Closed on both exits from the loop, before any schema change is made.
            cursor.close();

            if (!hasColumn) {
               // SQLite needs a non-null default to add a NOT NULL column, so DEFAULT 0 lets the
               // ALTER succeed and gives every existing row 0. Adding a column that already exists
               // would fail with a duplicate column error, which the scan above avoids.
               db.execSQL("ALTER TABLE image_label_results \nADD COLUMN isFavorited INTEGER NOT NULL DEFAULT 0");
            }

         }
      };
   }

   public static final ModuleDatabase getInstance() {
      return instance;
   }

   /**
    * These accessors are what Companion.getDatabase reads when it registers the migrations with
    * the builder.
    */
   public static final ModuleDatabase.Migration12 getMIGRATION_1_2$data_release() {
      return MIGRATION_1_2;
   }

   public static final ModuleDatabase.Migration23 getMIGRATION_2_3$data_release() {
      return MIGRATION_2_3;
   }

   public static final ModuleDatabase.Migration34 getMIGRATION_3_4$data_release() {
      return MIGRATION_3_4;
   }

   public static final androidx.room.migration.Migration getMIGRATION_4_5$data_release() {
      return MIGRATION_4_5;
   }

   /**
    * getDatabase calls this while holding the companion lock, right after building the database.
    */
   public static final void setInstance(ModuleDatabase database) {
      instance = database;
   }

   public abstract AppSuggestionDao getAppSuggestionDao();

   public abstract DiscoveryDao getDiscoveryDao();

   public abstract ImageLabelDao getImageLabelDao();

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Returns the shared database and builds it on first use with double-checked locking. The
       * unlocked read keeps later calls cheap, and the second read inside the lock stops two
       * threads that both saw null from each building a database. The application context is used
       * so the long-lived singleton does not keep an activity or other short-lived context alive.
       */
      public final ModuleDatabase getDatabase(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         ModuleDatabase database = ModuleDatabase.getInstance();
         if (database == null) {
            synchronized (this) {
               database = ModuleDatabase.getInstance();
               if (database == null) {
                  Context applicationContext = context.getApplicationContext();
                  Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                  // The four migrations cover every step from 1 to 5, so Room can upgrade a file
                  // stored at any of those versions. The builder returns the generated subclass,
                  // hence the cast.
                  RoomDatabase built = Room.databaseBuilder(applicationContext, ModuleDatabase.class, "search_module_db")
                        .addMigrations(new androidx.room.migration.Migration[]{ModuleDatabase.getMIGRATION_1_2$data_release(), ModuleDatabase.getMIGRATION_2_3$data_release(), ModuleDatabase.getMIGRATION_3_4$data_release(), ModuleDatabase.companion.getMIGRATION_4_5$data_release()})
                        .build();
                  ModuleDatabase.setInstance((ModuleDatabase) built);
                  database = (ModuleDatabase) built;
               }
            }
         }

         return database;
      }

      public final androidx.room.migration.Migration getMIGRATION_4_5$data_release() {
         return ModuleDatabase.getMIGRATION_4_5$data_release();
      }
   }

   /**
    * Rebuilds image_label_results under the same name without the hasText column, so hasText
    * values are discarded. Copy, drop and rename run in that order so the rows are moved before
    * the old table is removed and the name is free for the rename. An old table missing any of the
    * listed columns makes the INSERT fail.
    */
   public static final class Migration23 extends androidx.room.migration.Migration {
      public Migration23(int startVersion, int endVersion) {
         super(startVersion, endVersion);
      }

      @Override
      public void migrate(SupportSQLiteDatabase database) {
         Intrinsics.checkNotNullParameter(database, "database");
         database.execSQL("CREATE TABLE IF NOT EXISTS ImageLabelResult_new (\n    uri TEXT NOT NULL PRIMARY KEY,\n    labels TEXT NOT NULL,\n    timestamp INTEGER NOT NULL,\n    location TEXT,\n    locationName TEXT,\n    albumName TEXT,\n    textContent TEXT\n)");
         database.execSQL("INSERT INTO ImageLabelResult_new (uri, labels, timestamp, location, locationName, albumName, textContent)\nSELECT uri, labels, timestamp, location, locationName, albumName, textContent\nFROM image_label_results");
         database.execSQL("DROP TABLE image_label_results");
         database.execSQL("ALTER TABLE ImageLabelResult_new RENAME TO image_label_results");
      }
   }

   /**
    * Adds the discovery_items and last_sync tables with no rows, and IF NOT EXISTS makes each
    * statement do nothing for a table already present.
    */
   public static final class Migration34 extends androidx.room.migration.Migration {
      public Migration34(int startVersion, int endVersion) {
         super(startVersion, endVersion);
      }

      @Override
      public void migrate(SupportSQLiteDatabase database) {
         Intrinsics.checkNotNullParameter(database, "database");
         database.execSQL("CREATE TABLE IF NOT EXISTS discovery_items (\n    id INTEGER NOT NULL PRIMARY KEY,\n    language TEXT NOT NULL,\n    type TEXT NOT NULL,\n    title TEXT NOT NULL,\n    thumbnail TEXT NOT NULL,\n    url TEXT NOT NULL,\n    time INTEGER NOT NULL,\n    tags TEXT NOT NULL\n)");
         database.execSQL("CREATE TABLE IF NOT EXISTS last_sync (\n    key TEXT NOT NULL PRIMARY KEY,\n    timestamp INTEGER NOT NULL\n)");
      }
   }

   /**
    * Rebuilds image_label_results with hasText as NOT NULL DEFAULT 0 and copies every row across.
    * The version-1 table must already have all eight copied columns, including hasText and
    * textContent, or the INSERT fails.
    */
   public static final class Migration12 extends androidx.room.migration.Migration {
      Migration12(int startVersion, int endVersion) {
         super(startVersion, endVersion);
      }

      @Override
      public void migrate(SupportSQLiteDatabase database) {
         Intrinsics.checkNotNullParameter(database, "database");
         database.execSQL("CREATE TABLE IF NOT EXISTS image_label_results_new (uri TEXT NOT NULL PRIMARY KEY, labels TEXT NOT NULL, timestamp INTEGER NOT NULL, location TEXT, locationName TEXT, albumName TEXT, hasText INTEGER NOT NULL DEFAULT 0, textContent TEXT)");
         database.execSQL("INSERT INTO image_label_results_new (uri, labels, timestamp, location, locationName, albumName, hasText, textContent) SELECT uri, labels, timestamp, location, locationName, albumName, hasText, textContent FROM image_label_results");
         database.execSQL("DROP TABLE image_label_results");
         database.execSQL("ALTER TABLE image_label_results_new RENAME TO image_label_results");
      }
   }
}
