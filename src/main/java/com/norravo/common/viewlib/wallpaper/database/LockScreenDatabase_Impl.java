/*
 * Concrete Room database behind LockScreenDatabase, holding the LockScreenItem table at schema
 * version 7. createOpenHelper installs a RoomOpenHelper delegate that Room drives on open. For a
 * new file it calls createAllTables. For an older file it runs the migrations from
 * LockScreenDatabase and then checks the result with onValidateSchema. onOpen runs on every open,
 * stores the connection and starts the invalidation tracker, which observes only LockScreenItem.
 * lockDao lazily creates one LockScreenDao_Impl bound to this database and reuses it afterwards.
 */
package com.norravo.common.viewlib.wallpaper.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.TableInfo;

public final class LockScreenDatabase_Impl extends LockScreenDatabase {
  /**
   * Cached DAO; volatile so the unsynchronized fast path in lockDao sees a fully constructed
   * object.
   */
  private volatile LockScreenDao _lockScreenDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 7 is the schema version. A stored file with a lower version makes Room apply the
    // migrations before validating.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The complete version 7 layout, used only when the file is new. Migrated files must end
        // with the same names, types and nullability for these 19 columns, or onValidateSchema
        // rejects them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LockScreenItem` (`lockId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT, `font` INTEGER NOT NULL, `widgets` TEXT, `pathwallpapernormal` TEXT, `pathwallpaperblur` TEXT, `path_wallpaper_home` TEXT NOT NULL DEFAULT '', `path_wallpaper_home_blur` TEXT NOT NULL DEFAULT '', `wallpaper_home_type` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_color` TEXT NOT NULL DEFAULT '#079ecb', `wallpaper_home_blur` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_original_path` TEXT NOT NULL DEFAULT '', `formatdate` INTEGER NOT NULL, `wallpaper_emojis` TEXT NOT NULL, `wallpaper_color` TEXT NOT NULL, `wallpaper_alpha` INTEGER NOT NULL, `wallpaper_type` INTEGER NOT NULL, `wallpaper_position` INTEGER NOT NULL, `is_fold_out` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the identity hash. On later opens RoomOpenHelper compares it with the
        // hash passed to its constructor, which lets it detect a schema change that came without a
        // version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae37729e8cc5e5037de515ca0309d57a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Reached only when Room recreates the database instead of migrating. After the drop, each
        // registered callback is notified through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `LockScreenItem`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored and the tracker's bookkeeping is set up before user callbacks
        // run, so queries issued from those callbacks see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration so that FTS sync triggers cannot fire mid-upgrade; this schema
        // declares no FTS tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected description of the 19 columns. The Column arguments are name, type, notNull,
        // primary-key position (1 only for lockId), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsLockScreenItem = new HashMap<String, TableInfo.Column>(19);
        _columnsLockScreenItem.put("lockId", new TableInfo.Column("lockId", "INTEGER", true, 1, null, 1));
        _columnsLockScreenItem.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("font", new TableInfo.Column("font", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("widgets", new TableInfo.Column("widgets", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("pathwallpapernormal", new TableInfo.Column("pathwallpapernormal", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("pathwallpaperblur", new TableInfo.Column("pathwallpaperblur", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("path_wallpaper_home", new TableInfo.Column("path_wallpaper_home", "TEXT", true, 0, "''", 1));
        _columnsLockScreenItem.put("path_wallpaper_home_blur", new TableInfo.Column("path_wallpaper_home_blur", "TEXT", true, 0, "''", 1));
        _columnsLockScreenItem.put("wallpaper_home_type", new TableInfo.Column("wallpaper_home_type", "INTEGER", true, 0, "0", 1));
        _columnsLockScreenItem.put("wallpaper_home_color", new TableInfo.Column("wallpaper_home_color", "TEXT", true, 0, "'#079ecb'", 1));
        _columnsLockScreenItem.put("wallpaper_home_blur", new TableInfo.Column("wallpaper_home_blur", "INTEGER", true, 0, "0", 1));
        _columnsLockScreenItem.put("wallpaper_home_original_path", new TableInfo.Column("wallpaper_home_original_path", "TEXT", true, 0, "''", 1));
        _columnsLockScreenItem.put("formatdate", new TableInfo.Column("formatdate", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_emojis", new TableInfo.Column("wallpaper_emojis", "TEXT", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_color", new TableInfo.Column("wallpaper_color", "TEXT", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_alpha", new TableInfo.Column("wallpaper_alpha", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_type", new TableInfo.Column("wallpaper_type", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_position", new TableInfo.Column("wallpaper_position", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("is_fold_out", new TableInfo.Column("is_fold_out", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysLockScreenItem = new HashSet(0);
        final HashSet _indicesLockScreenItem = new HashSet(0);
        final TableInfo _infoLockScreenItem = new TableInfo("LockScreenItem", _columnsLockScreenItem, _foreignKeysLockScreenItem, _indicesLockScreenItem);
        // Reads the table's actual layout from the open file. On a mismatch the result carries
        // both descriptions, and Room refuses to open the database with that message.
        final TableInfo _existingLockScreenItem = TableInfo.read(db, "LockScreenItem");
        if (!_infoLockScreenItem.equals(_existingLockScreenItem)) {
          return new RoomOpenHelper.ValidationResult(false, "LockScreenItem(com.norravo.common.viewlib.wallpaper.model.LockScreenItem).\n"
                  + " Expected:\n" + _infoLockScreenItem + "\n"
                  + " Found:\n" + _existingLockScreenItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ae37729e8cc5e5037de515ca0309d57a", "7863b7e308fb40e318fe78829fd029c8");
    // The file name comes from the builder configuration. The helper factory, which is the
    // framework SQLite one unless the builder overrides it, creates the helper that invokes the
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LockScreenItem is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LockScreenItem");
  }

  @Override
  public void clearAllTables() {
    // This check passes on the main thread here, because the builder enabled
    // allowMainThreadQueries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LockScreenItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally so the WAL is checkpointed even if the delete failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while an outer transaction is still open, since SQLite rejects VACUUM
      // inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Tells Room which converters the DAO needs so it can match them against converters supplied
    // on the builder.
    _typeConvertersMap.put(LockScreenDao.class, LockScreenDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    // Empty because this database declares no auto-migrations.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    final List<androidx.room.migration.Migration> _autoMigrations = new ArrayList<androidx.room.migration.Migration>();
    // No auto-migrations exist; every upgrade goes through the hand-written migrations registered
    // in LockScreenDatabase.
    return _autoMigrations;
  }

  @Override
  public LockScreenDao lockDao() {
    if (_lockScreenDao != null) {
      return _lockScreenDao;
    } else {
      // Double-checked locking. The second null test under the lock keeps two threads from each
      // creating a DAO.
      synchronized(this) {
        if(_lockScreenDao == null) {
          _lockScreenDao = new LockScreenDao_Impl(this);
        }
        return _lockScreenDao;
      }
    }
  }
}
