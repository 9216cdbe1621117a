/*
 * Supplies the Room implementation behind CustomConfigDatabase: it creates and validates the
 * single icon_config table, forwards creation, opening and destructive-migration events to
 * registered callbacks, and lazily builds the IconConfigDao. createOpenHelper is what Room calls
 * when opening the file; its delegate runs createAllTables on a fresh file and onValidateSchema
 * when checking an existing one. The identity hash written into room_master_table must match the
 * first hash passed to RoomOpenHelper, or Room treats the file as holding a different schema.
 */
package com.norravo.iconconfig.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.iconconfig.IconConfigDao;
import app.iconconfig.IconConfigDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CustomConfigDatabase_Impl extends CustomConfigDatabase {
  /**
   * Cached DAO; volatile so the unsynchronized read in getIconConfigDao sees a fully published
   * instance.
   */
  private volatile IconConfigDao configDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's argument 1 is the schema version this helper expects.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // intent is the primary key, so each intent string holds at most one row; title and icon
        // may be null while is_hided may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `icon_config` (`intent` TEXT NOT NULL, `title` TEXT, `icon` BLOB, `is_hided` INTEGER NOT NULL, PRIMARY KEY(`intent`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07708fa8fbcfb5b099ddf6a51ed323f7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `icon_config`");
        // Registered callbacks are told only after the table is dropped, so they see the emptied
        // schema.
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
        // The open handle is stored and the invalidation tracker initialised before user callbacks
        // run, so queries they issue can already be tracked.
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column records name, SQL type, not-null flag and primary-key position; intent is
        // position 1, the rest 0 because they are not key columns.
        final HashMap<String, TableInfo.Column> _columnsIconConfig = new HashMap<String, TableInfo.Column>(4);
        _columnsIconConfig.put("intent", new TableInfo.Column("intent", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconConfig.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconConfig.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconConfig.put("is_hided", new TableInfo.Column("is_hided", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIconConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIconConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIconConfig = new TableInfo("icon_config", _columnsIconConfig, _foreignKeysIconConfig, _indicesIconConfig);
        // The table actually on disk is read back and compared whole; any difference in columns,
        // foreign keys or indices fails validation with both descriptions in the message.
        final TableInfo _existingIconConfig = TableInfo.read(db, "icon_config");
        if (!_infoIconConfig.equals(_existingIconConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "icon_config(com.norravo.iconconfig.room.IconConfig).\n"
                  + " Expected:\n" + _infoIconConfig + "\n"
                  + " Found:\n" + _existingIconConfig);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "07708fa8fbcfb5b099ddf6a51ed323f7", "bae6f1cc0afc3bf8461ab4d834085e73");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "icon_config");
  }

  @Override
  public void clearAllTables() {
    // Deletion must run off the main thread; assertNotMainThread throws otherwise.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `icon_config`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint then VACUUM reclaims the freed pages; VACUUM is skipped while an
      // outer transaction is still open because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public IconConfigDao getIconConfigDao() {
    // Creates the DAO once; the lock plus second null check stop two threads from each building
    // one.
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new IconConfigDaoImpl(this);
        }
        return configDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so both this list and the spec set are empty.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation needs.
    _typeConvertersMap.put(IconConfigDao.class, IconConfigDaoImpl.getConverters());
    return _typeConvertersMap;
  }
}
