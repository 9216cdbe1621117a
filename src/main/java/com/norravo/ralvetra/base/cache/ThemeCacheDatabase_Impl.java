/*
 * Room database for cached theme, icon, wallpaper and category rows, grouped by pages in
 * cache_config, at schema version 3. createOpenHelper wires a RoomOpenHelper delegate that creates
 * the tables in a new file and drops them on destructive migration. After every open or migration
 * it checks each table against the expected columns. The four DAO getters create their
 * implementations lazily, once per database instance. The shared TABLES array keeps clearing,
 * dropping and change tracking on the same five tables.
 */
package com.norravo.ralvetra.base.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.dao.CacheConfigDao;
import app.cache.dao.CacheDaoImpl;
import app.cache.dao.CategoryCacheDaoImpl;
import app.cache.dao.IconCacheDao;
import app.cache.dao.IconCacheDaoImpl;
import app.cache.dao.ThemeCacheDao;
import app.cache.dao.WallpaperCacheDao;
import app.cache.dao.WallpaperCacheDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of theme-cache.db, schema version 3: the page table cache_config and the
 * cached rows of each page (cached_theme, cached_icon, cached_wallpaper, cached_category), with
 * the column names and nullability the DAO implementations bind and read.
 */
public final class ThemeCacheDatabase_Impl extends ThemeCacheDatabase {

  /**
   * Stored in room_master_table when the tables are created and compared on every open; a file
   * with a different hash counts as a different schema. It is passed as both the identity hash and
   * the legacy hash.
   */
  private static final String IDENTITY_HASH = "dbbd532d5bc82a74cc68af021de39398";

  /**
   * The single list of tables for clearing, dropping and change tracking; a new table must also
   * appear in createAllTables and onValidateSchema.
   */
  private static final String[] TABLES = {"cache_config", "cached_theme", "cached_icon", "cached_wallpaper", "cached_category"};

  /**
   * Volatile, so a DAO created under the lock in one thread is seen fully built by threads taking
   * the unlocked fast path.
   */
  private volatile IconCacheDao _iconCacheDao;

  private volatile ThemeCacheDao _themeCacheDao;

  private volatile CacheConfigDao _cacheConfigDao;

  private volatile WallpaperCacheDao _wallpaperCacheDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the Room builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Every table is emptied inside one transaction, so on failure none of the deletions is
      // kept.
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, even on failure, a full WAL checkpoint copies logged pages
      // into the main file and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so
      // it is skipped while the caller still holds one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // There are no FTS shadow tables and no views, so only the five tables are watched for changes
    // that notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is the version a new file is created at and the one that migrations must reach.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `last_updated` INTEGER NOT NULL, `is_last_page` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cached_theme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `config_id` INTEGER NOT NULL, `preview` TEXT, `weight` INTEGER NOT NULL, `name` TEXT, `is_new` INTEGER NOT NULL, `credit` INTEGER NOT NULL, `discount` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cached_icon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `name` TEXT, `weight` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `thumb` TEXT, `discount` INTEGER NOT NULL, `credit` INTEGER NOT NULL, `config` TEXT, `config_id` INTEGER NOT NULL)");
        // Same columns as Migration2To3 creates, so a migrated file validates like a new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cached_wallpaper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `config_id` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `weight` INTEGER NOT NULL, `name` TEXT NOT NULL, `credit` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cached_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_id` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `gradient_colors` TEXT, `preview_image` TEXT, `landscape_image` TEXT, `name` TEXT, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `isNew` INTEGER NOT NULL)");
        // Room's bookkeeping table; one fixed row keyed 42 holds the identity hash, and INSERT OR
        // REPLACE keeps it the only row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room falls back to a destructive migration: the tables are dropped, then each
        // registered callback gets onDestructiveMigration.
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly created file, after createAllTables.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and the invalidation tracker are set up before the callbacks run, so
        // callbacks can already query and observe.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration and removes FTS sync triggers, though none of these tables is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Tables are checked in order and the first mismatch is returned, so later tables go
        // unchecked. Each col gives name, type, not-null, primary key position (1 only for id) and
        // default. is_last_page expects default 0, matching the DEFAULT 0 in its CREATE statement.
        RoomOpenHelper.ValidationResult result = validate(_db, "cache_config", "app.local.CacheConfig",
            col("id", "INTEGER", true, 1, null), col("page", "INTEGER", true, 0, null),
            col("category_id", "INTEGER", true, 0, null), col("type", "TEXT", true, 0, null),
            col("last_updated", "INTEGER", true, 0, null), col("is_last_page", "INTEGER", true, 0, "0"));
        if (!result.isValid) return result;
        result = validate(_db, "cached_theme", "app.local.LocalTheme",
            col("id", "INTEGER", true, 1, null), col("server_id", "INTEGER", true, 0, null),
            col("config_id", "INTEGER", true, 0, null), col("preview", "TEXT", false, 0, null),
            col("weight", "INTEGER", true, 0, null), col("name", "TEXT", false, 0, null),
            col("is_new", "INTEGER", true, 0, null), col("credit", "INTEGER", true, 0, null),
            col("discount", "INTEGER", true, 0, null));
        if (!result.isValid) return result;
        result = validate(_db, "cached_icon", "app.local.LocalIcon",
            col("id", "INTEGER", true, 1, null), col("serverId", "INTEGER", true, 0, null),
            col("name", "TEXT", false, 0, null), col("weight", "INTEGER", true, 0, null),
            col("is_new", "INTEGER", true, 0, null), col("thumb", "TEXT", false, 0, null),
            col("discount", "INTEGER", true, 0, null), col("credit", "INTEGER", true, 0, null),
            col("config", "TEXT", false, 0, null), col("config_id", "INTEGER", true, 0, null));
        if (!result.isValid) return result;
        result = validate(_db, "cached_wallpaper", "app.local.LocalWallpaper",
            col("id", "INTEGER", true, 1, null), col("server_id", "INTEGER", true, 0, null),
            col("config_id", "INTEGER", true, 0, null), col("thumb", "TEXT", true, 0, null),
            col("weight", "INTEGER", true, 0, null), col("name", "TEXT", true, 0, null),
            col("credit", "INTEGER", true, 0, null));
        if (!result.isValid) return result;
        return validate(_db, "cached_category", "app.local.LocalCategory",
            col("id", "INTEGER", true, 1, null), col("config_id", "INTEGER", true, 0, null),
            col("server_id", "INTEGER", true, 0, null), col("weight", "INTEGER", true, 0, null),
            col("gradient_colors", "TEXT", false, 0, null), col("preview_image", "TEXT", false, 0, null),
            col("landscape_image", "TEXT", false, 0, null), col("name", "TEXT", false, 0, null),
            col("type", "INTEGER", true, 0, null), col("count", "INTEGER", true, 0, null),
            col("isNew", "INTEGER", true, 0, null));
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory from the Room configuration opens the file named there; Room passes a
    // null name for an in-memory database.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  private static TableInfo.Column col(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue) {
    // Builds one expected column, flagged as coming from the entity rather than read from the
    // file.
    return new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.CREATED_FROM_ENTITY);
  }

  /** Compares the table on disk with the expected columns; a mismatch names both schemas. */
  private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String table, String entity, TableInfo.Column... columns) {
    final HashMap<String, TableInfo.Column> _columns = new HashMap<>(columns.length);
    for (TableInfo.Column column : columns) {
      _columns.put(column.name, column);
    }
    final TableInfo _info = new TableInfo(table, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    // Reads the table's current columns and keys from the open file.
    final TableInfo _existing = TableInfo.read(_db, table);
    if (!_info.equals(_existing)) {
      // Example: if the file's cached_wallpaper had a nullable thumb, the message starts with
      // cached_wallpaper(app.local.LocalWallpaper) and prints both column sets, and Room stops the
      // open with it.
      return new RoomOpenHelper.ValidationResult(false, table + "(" + entity + ").\n"
          + " Expected:\n" + _info + "\n"
          + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  public IconCacheDao getCachedWallpaperDao() {
    if (_iconCacheDao != null) {
      return _iconCacheDao;
    }
    // Double-checked locking: the lock is taken only while no DAO exists yet, and the second check
    // keeps two threads from both creating one.
    synchronized (this) {
      if (_iconCacheDao == null) {
        _iconCacheDao = new IconCacheDaoImpl(this);
      }
      return _iconCacheDao;
    }
  }

  @Override
  public ThemeCacheDao getWallpaperDao() {
    // Same lazy pattern; this getter returns a ThemeCacheDao backed by CacheDaoImpl.
    if (_themeCacheDao != null) {
      return _themeCacheDao;
    }
    synchronized (this) {
      if (_themeCacheDao == null) {
        _themeCacheDao = new CacheDaoImpl(this);
      }
      return _themeCacheDao;
    }
  }

  @Override
  public CacheConfigDao getCacheConfigDao() {
    // Same lazy pattern, creating a CategoryCacheDaoImpl as the CacheConfigDao.
    if (_cacheConfigDao != null) {
      return _cacheConfigDao;
    }
    synchronized (this) {
      if (_cacheConfigDao == null) {
        _cacheConfigDao = new CategoryCacheDaoImpl(this);
      }
      return _cacheConfigDao;
    }
  }

  @Override
  public WallpaperCacheDao getPageDao() {
    // Same lazy pattern, creating a WallpaperCacheDaoImpl as the WallpaperCacheDao.
    if (_wallpaperCacheDao != null) {
      return _wallpaperCacheDao;
    }
    synchronized (this) {
      if (_wallpaperCacheDao == null) {
        _wallpaperCacheDao = new WallpaperCacheDaoImpl(this);
      }
      return _wallpaperCacheDao;
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so moving a file between versions relies on migrations given
    // to the Room builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec is needed, since there are no auto-migrations.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO is listed with an empty list, so Room expects no type converters for any of them.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(IconCacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ThemeCacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CacheConfigDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WallpaperCacheDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }
}
