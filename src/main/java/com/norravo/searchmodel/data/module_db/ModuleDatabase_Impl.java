/*
 * Implements the abstract database for Room: it declares the version-5 schema, creates it on a
 * fresh install, and checks an existing file against it after opening or migrating.
 * createOpenHelper wires a RoomOpenHelper delegate whose callbacks Room runs in its open sequence.
 * That sequence creates tables for a new file or runs migrations for an old one, then validates
 * the schema, then calls onOpen, which records the database and starts invalidation tracking. The
 * class also empties all tables, names the tables observers may watch, and reports the type
 * converters its DAOs need. It hands out one lazily created implementation per DAO, each cached in
 * a volatile field.
 */
package com.norravo.searchmodel.data.module_db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norravo.searchmodel.data.module_db.dao.AppSuggestionDao;
import com.norravo.searchmodel.data.module_db.dao.AppSuggestionDao_Impl;
import com.norravo.searchmodel.data.module_db.dao.DiscoveryDao;
import com.norravo.searchmodel.data.module_db.dao.DiscoveryDao_Impl;
import com.norravo.searchmodel.data.module_db.dao.ImageLabelDao;
import com.norravo.searchmodel.data.module_db.dao.ImageLabelDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation", "this-escape"})
public final class ModuleDatabase_Impl extends ModuleDatabase {
  // Null until the matching getter first runs, and volatile so the getter's unlocked check sees a
  // fully constructed DAO.
  private volatile ImageLabelDao _imageLabelDao;

  private volatile AppSuggestionDao _appSuggestionDao;

  private volatile DiscoveryDao _discoveryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 5 is the schema version stored in the file. The two strings after the delegate are the
    // identity hashes the helper compares with room_master_table, and the first must equal the
    // value written in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Runs only for a file that has no schema yet, so a new install gets the version-5 tables
        // directly and no migration runs. The columns here must agree with the layouts checked in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `image_label_results` (`uri` TEXT NOT NULL, `labels` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `location` TEXT, `locationName` TEXT, `albumName` TEXT, `textContent` TEXT, `isFavorited` INTEGER NOT NULL, PRIMARY KEY(`uri`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_suggestions` (`id` TEXT NOT NULL, `appName` TEXT NOT NULL, `packageName` TEXT NOT NULL, `className` TEXT NOT NULL, `timeClickOpenLatest` INTEGER NOT NULL, `countClickOpen` INTEGER NOT NULL, `timeClickOpenHourWeekDay` TEXT NOT NULL, `timeClickOpenHourWeekend` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `discovery_items` (`id` INTEGER NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `url` TEXT NOT NULL, `time` INTEGER NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_sync` (`key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // Records the schema identity so that a later open can tell whether the file matches this
        // code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4250c23521d26c0c6bf9e958aff16fc5')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Room uses this when it recreates the database instead of migrating it, so every row is
        // lost and the registered callbacks are told afterwards.
        db.execSQL("DROP TABLE IF EXISTS `image_label_results`");
        db.execSQL("DROP TABLE IF EXISTS `app_suggestions`");
        db.execSQL("DROP TABLE IF EXISTS `discovery_items`");
        db.execSQL("DROP TABLE IF EXISTS `last_sync`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // mCallbacks holds the callbacks given to the builder and may be null, hence the check
        // here and in the other hooks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker set up before the callbacks run, so
        // code in a callback already sees a usable database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes any full-text sync triggers before the migration steps change the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Builds each table's expected layout and compares it with the layout read from the file,
      // table by table in a fixed order. It returns at the first mismatch with both layouts in the
      // message, and Room rejects the open on a false result. For example, a version-4 file
      // upgraded without isFavorited fails at the first table, because the expected map has eight
      // columns and the file has seven.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsImageLabelResults = new HashMap<String, TableInfo.Column>(8);
        // The arguments are name, SQL type, not-null flag, primary key position (1 for the sole
        // key column, 0 otherwise), default value and the source of the definition.
        _columnsImageLabelResults.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, 1));
        _columnsImageLabelResults.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, 1));
        _columnsImageLabelResults.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsImageLabelResults.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsImageLabelResults.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, 1));
        _columnsImageLabelResults.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, 1));
        _columnsImageLabelResults.put("textContent", new TableInfo.Column("textContent", "TEXT", false, 0, null, 1));
        _columnsImageLabelResults.put("isFavorited", new TableInfo.Column("isFavorited", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageLabelResults = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageLabelResults = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageLabelResults = new TableInfo("image_label_results", _columnsImageLabelResults, _foreignKeysImageLabelResults, _indicesImageLabelResults);
        // TableInfo.read loads the live columns, foreign keys and indices from the file, and
        // equals compares that layout with the expected one.
        final TableInfo _existingImageLabelResults = TableInfo.read(db, "image_label_results");
        if (!_infoImageLabelResults.equals(_existingImageLabelResults)) {
          return new RoomOpenHelper.ValidationResult(false, "image_label_results(com.norravo.searchmodel.image_search.ImageLabelResult).\n"
                  + " Expected:\n" + _infoImageLabelResults + "\n"
                  + " Found:\n" + _existingImageLabelResults);
        }
        final HashMap<String, TableInfo.Column> _columnsAppSuggestions = new HashMap<String, TableInfo.Column>(8);
        _columnsAppSuggestions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAppSuggestions.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        _columnsAppSuggestions.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
        _columnsAppSuggestions.put("className", new TableInfo.Column("className", "TEXT", true, 0, null, 1));
        _columnsAppSuggestions.put("timeClickOpenLatest", new TableInfo.Column("timeClickOpenLatest", "INTEGER", true, 0, null, 1));
        _columnsAppSuggestions.put("countClickOpen", new TableInfo.Column("countClickOpen", "INTEGER", true, 0, null, 1));
        _columnsAppSuggestions.put("timeClickOpenHourWeekDay", new TableInfo.Column("timeClickOpenHourWeekDay", "TEXT", true, 0, null, 1));
        _columnsAppSuggestions.put("timeClickOpenHourWeekend", new TableInfo.Column("timeClickOpenHourWeekend", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppSuggestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppSuggestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppSuggestions = new TableInfo("app_suggestions", _columnsAppSuggestions, _foreignKeysAppSuggestions, _indicesAppSuggestions);
        final TableInfo _existingAppSuggestions = TableInfo.read(db, "app_suggestions");
        if (!_infoAppSuggestions.equals(_existingAppSuggestions)) {
          return new RoomOpenHelper.ValidationResult(false, "app_suggestions(com.norravo.searchmodel.app_suggestion.suggestion_data.AppSuggestEntity).\n"
                  + " Expected:\n" + _infoAppSuggestions + "\n"
                  + " Found:\n" + _existingAppSuggestions);
        }
        final HashMap<String, TableInfo.Column> _columnsDiscoveryItems = new HashMap<String, TableInfo.Column>(8);
        _columnsDiscoveryItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDiscoveryItems.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        _columnsDiscoveryItems.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsDiscoveryItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsDiscoveryItems.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1));
        _columnsDiscoveryItems.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsDiscoveryItems.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsDiscoveryItems.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscoveryItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscoveryItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscoveryItems = new TableInfo("discovery_items", _columnsDiscoveryItems, _foreignKeysDiscoveryItems, _indicesDiscoveryItems);
        final TableInfo _existingDiscoveryItems = TableInfo.read(db, "discovery_items");
        if (!_infoDiscoveryItems.equals(_existingDiscoveryItems)) {
          return new RoomOpenHelper.ValidationResult(false, "discovery_items(com.norravo.searchmodel.data.entity.DiscoveryEntity).\n"
                  + " Expected:\n" + _infoDiscoveryItems + "\n"
                  + " Found:\n" + _existingDiscoveryItems);
        }
        final HashMap<String, TableInfo.Column> _columnsLastSync = new HashMap<String, TableInfo.Column>(2);
        _columnsLastSync.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsLastSync.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastSync = new TableInfo("last_sync", _columnsLastSync, _foreignKeysLastSync, _indicesLastSync);
        final TableInfo _existingLastSync = TableInfo.read(db, "last_sync");
        if (!_infoLastSync.equals(_existingLastSync)) {
          return new RoomOpenHelper.ValidationResult(false, "last_sync(com.norravo.searchmodel.data.entity.LastSyncEntity).\n"
                  + " Expected:\n" + _infoLastSync + "\n"
                  + " Found:\n" + _existingLastSync);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4250c23521d26c0c6bf9e958aff16fc5", "b76886b1645b0fc1b6d52629aeb92895");
    // The helper factory from the builder configuration opens the file named in config, and every
    // open goes through the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `image_label_results`");
      _db.execSQL("DELETE FROM `app_suggestions`");
      _db.execSQL("DELETE FROM `discovery_items`");
      _db.execSQL("DELETE FROM `last_sync`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after the transaction ends, so it happens even when a delete threw. The
      // checkpoint moves write-ahead-log pages into the main file and VACUUM then shrinks the
      // file. VACUUM is skipped while an enclosing transaction is open, because SQLite refuses to
      // run it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty. The tracker watches only the four
    // named tables, and observers of them are notified after writes to those tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "image_label_results","app_suggestions","discovery_items","last_sync");
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so every upgrade path comes from the manual migrations
    // registered in ModuleDatabase.getDatabase.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so Room can
    // check at startup that each one was supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ImageLabelDao.class, ImageLabelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppSuggestionDao.class, AppSuggestionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DiscoveryDao.class, DiscoveryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AppSuggestionDao getAppSuggestionDao() {
    // Creates the DAO lazily with double-checked locking on this database. The unlocked read
    // serves every later call, and the locked recheck makes two threads that both saw null still
    // share one DAO.
    if (_appSuggestionDao != null) {
      return _appSuggestionDao;
    } else {
      synchronized(this) {
        if(_appSuggestionDao == null) {
          _appSuggestionDao = new AppSuggestionDao_Impl(this);
        }
        return _appSuggestionDao;
      }
    }
  }

  @Override
  public DiscoveryDao getDiscoveryDao() {
    // Same lazy, once-per-database creation as getAppSuggestionDao, with its own cached field.
    if (_discoveryDao != null) {
      return _discoveryDao;
    } else {
      synchronized(this) {
        if(_discoveryDao == null) {
          _discoveryDao = new DiscoveryDao_Impl(this);
        }
        return _discoveryDao;
      }
    }
  }

  @Override
  public ImageLabelDao getImageLabelDao() {
    // Same lazy, once-per-database creation as getAppSuggestionDao, with its own cached field.
    if (_imageLabelDao != null) {
      return _imageLabelDao;
    } else {
      synchronized(this) {
        if(_imageLabelDao == null) {
          _imageLabelDao = new ImageLabelDao_Impl(this);
        }
        return _imageLabelDao;
      }
    }
  }
}
