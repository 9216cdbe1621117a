/*
 * Provides the Room database for one table, icon_studio, where each row holds an icon design's
 * name, source info and its background, foreground, lighting and overlay settings.
 * createOpenHelper gives Room a delegate that creates and drops the table, passes lifecycle events
 * to callbacks registered on the builder, and checks on open that the table on disk has exactly
 * the expected columns. createInvalidationTracker registers icon_studio so observers hear about
 * writes to it, and clearAllTables empties it. iconDao builds one DAO instance on first use and
 * shares it with all later callers.
 */
package com.norravo.ralvetra.icon_studio.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.jalrovik.data.IconDao;
import app.jalrovik.data.JalroVikDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IconDatabase_Impl extends IconDatabase {
  // Caches the single DAO. It is volatile so that a thread seeing a non-null value in the unlocked
  // check of iconDao also sees a fully built object.
  private volatile IconDao _iconDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The Delegate argument is the schema version. The two hash strings passed after the delegate
    // are what RoomOpenHelper compares with the hash stored in room_master_table to detect a
    // schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Columns without NOT NULL (wallpaper, thumb_url, icon_zip_url, icon_zip_name and every
        // color2) are the only nullable ones. Any change here must be mirrored in
        // onValidateSchema, or even a freshly created database will fail validation on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `icon_studio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `style` INTEGER NOT NULL, `rotateHorizontally` INTEGER NOT NULL, `rotateVertically` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL, `wallpaper` TEXT, `thumb_url` TEXT, `server_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `icon_zip_url` TEXT, `icon_zip_name` TEXT, `background_scale` REAL NOT NULL, `background_strokeWidth` REAL NOT NULL, `background_radius` REAL NOT NULL, `background_shape` TEXT NOT NULL, `background_rotate` INTEGER NOT NULL, `background_fill_color1` INTEGER NOT NULL, `background_fill_color2` INTEGER, `background_fill_opacity` REAL NOT NULL, `background_fill_colorType` TEXT NOT NULL, `background_stroke_color1` INTEGER NOT NULL, `background_stroke_color2` INTEGER, `background_stroke_opacity` REAL NOT NULL, `background_stroke_colorType` TEXT NOT NULL, `background_shadow_radius` REAL NOT NULL, `background_shadow_offsetX` REAL NOT NULL, `background_shadow_offsetY` REAL NOT NULL, `background_shadow_color` INTEGER NOT NULL, `background_shadow_opacity` REAL NOT NULL, `background_inner_shadow_radius` REAL NOT NULL, `background_inner_shadow_offsetX` REAL NOT NULL, `background_inner_shadow_offsetY` REAL NOT NULL, `background_inner_shadow_color` INTEGER NOT NULL, `background_inner_shadow_opacity` REAL NOT NULL, `foreground_strokeWidth` REAL NOT NULL, `foreground_offsetX` REAL NOT NULL, `foreground_offsetY` REAL NOT NULL, `foreground_scale` REAL NOT NULL, `foreground_rotate` INTEGER NOT NULL, `foreground_maxLetters` INTEGER NOT NULL, `foreground_fill_color1` INTEGER NOT NULL, `foreground_fill_color2` INTEGER, `foreground_fill_opacity` REAL NOT NULL, `foreground_fill_colorType` TEXT NOT NULL, `foreground_stroke_color1` INTEGER NOT NULL, `foreground_stroke_color2` INTEGER, `foreground_stroke_opacity` REAL NOT NULL, `foreground_stroke_colorType` TEXT NOT NULL, `foreground_shadow_radius` REAL NOT NULL, `foreground_shadow_offsetX` REAL NOT NULL, `foreground_shadow_offsetY` REAL NOT NULL, `foreground_shadow_color` INTEGER NOT NULL, `foreground_shadow_opacity` REAL NOT NULL, `foreground_long_shadow_radius` REAL NOT NULL, `foreground_long_shadow_angle` INTEGER NOT NULL, `foreground_long_shadow_color` INTEGER NOT NULL, `foreground_long_shadow_opacity` REAL NOT NULL, `ambient_angle` INTEGER NOT NULL, `ambient_radius` REAL NOT NULL, `ambient_intensity` REAL NOT NULL, `ambient_type` TEXT NOT NULL, `glossy_light_angle` INTEGER NOT NULL, `glossy_light_radius` REAL NOT NULL, `glossy_light_intensity` REAL NOT NULL, `overlay_texture` TEXT NOT NULL, `overlay_scale` REAL NOT NULL, `overlay_rotation` INTEGER NOT NULL, `overlay_opacity` REAL NOT NULL, `overlay_color` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under Room's fixed row key. It must equal the first hash passed
        // to RoomOpenHelper, or Room treats the schema as changed and demands a migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a87f1a150eedcde82b33b5e94b01441')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when the database is rebuilt instead of migrated. Callbacks are told after the
        // drop, so they see an empty schema.
        db.execSQL("DROP TABLE IF EXISTS `icon_studio`");
        // mCallbacks stays null when no callback was added to the builder, so every loop over it
        // is guarded.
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
        // mDatabase is set before the tracker is initialised and before callbacks run, so any
        // query a callback issues through this database already has a connection.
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
        // Removes Room's FTS content-sync triggers before migrations run, so a migration can
        // change tables without stale triggers firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 70 equals the number of columns put below and the number declared in the CREATE
        // TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsJalroVik = new HashMap<String, TableInfo.Column>(70);
        // The fourth argument is the position in the primary key. Only id has 1, and every other
        // column uses 0. The third argument is the not-null flag.
        _columnsJalroVik.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("style", new TableInfo.Column("style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("rotateHorizontally", new TableInfo.Column("rotateHorizontally", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("rotateVertically", new TableInfo.Column("rotateVertically", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A false not-null flag here matches the lack of NOT NULL on wallpaper, so a nullable
        // column passes validation only when it is declared as false.
        _columnsJalroVik.put("wallpaper", new TableInfo.Column("wallpaper", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("icon_zip_url", new TableInfo.Column("icon_zip_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("icon_zip_name", new TableInfo.Column("icon_zip_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_scale", new TableInfo.Column("background_scale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_strokeWidth", new TableInfo.Column("background_strokeWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_radius", new TableInfo.Column("background_radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_shape", new TableInfo.Column("background_shape", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_rotate", new TableInfo.Column("background_rotate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_fill_color1", new TableInfo.Column("background_fill_color1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_fill_color2", new TableInfo.Column("background_fill_color2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_fill_opacity", new TableInfo.Column("background_fill_opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_fill_colorType", new TableInfo.Column("background_fill_colorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_stroke_color1", new TableInfo.Column("background_stroke_color1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_stroke_color2", new TableInfo.Column("background_stroke_color2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_stroke_opacity", new TableInfo.Column("background_stroke_opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_stroke_colorType", new TableInfo.Column("background_stroke_colorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_shadow_radius", new TableInfo.Column("background_shadow_radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_shadow_offsetX", new TableInfo.Column("background_shadow_offsetX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_shadow_offsetY", new TableInfo.Column("background_shadow_offsetY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_shadow_color", new TableInfo.Column("background_shadow_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_shadow_opacity", new TableInfo.Column("background_shadow_opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_inner_shadow_radius", new TableInfo.Column("background_inner_shadow_radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_inner_shadow_offsetX", new TableInfo.Column("background_inner_shadow_offsetX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_inner_shadow_offsetY", new TableInfo.Column("background_inner_shadow_offsetY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_inner_shadow_color", new TableInfo.Column("background_inner_shadow_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("background_inner_shadow_opacity", new TableInfo.Column("background_inner_shadow_opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_strokeWidth", new TableInfo.Column("foreground_strokeWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_offsetX", new TableInfo.Column("foreground_offsetX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_offsetY", new TableInfo.Column("foreground_offsetY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_scale", new TableInfo.Column("foreground_scale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_rotate", new TableInfo.Column("foreground_rotate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_maxLetters", new TableInfo.Column("foreground_maxLetters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_fill_color1", new TableInfo.Column("foreground_fill_color1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_fill_color2", new TableInfo.Column("foreground_fill_color2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_fill_opacity", new TableInfo.Column("foreground_fill_opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_fill_colorType", new TableInfo.Column("foreground_fill_colorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_stroke_color1", new TableInfo.Column("foreground_stroke_color1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_stroke_color2", new TableInfo.Column("foreground_stroke_color2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_stroke_opacity", new TableInfo.Column("foreground_stroke_opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_stroke_colorType", new TableInfo.Column("foreground_stroke_colorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_shadow_radius", new TableInfo.Column("foreground_shadow_radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_shadow_offsetX", new TableInfo.Column("foreground_shadow_offsetX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_shadow_offsetY", new TableInfo.Column("foreground_shadow_offsetY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_shadow_color", new TableInfo.Column("foreground_shadow_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_shadow_opacity", new TableInfo.Column("foreground_shadow_opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_long_shadow_radius", new TableInfo.Column("foreground_long_shadow_radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_long_shadow_angle", new TableInfo.Column("foreground_long_shadow_angle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_long_shadow_color", new TableInfo.Column("foreground_long_shadow_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("foreground_long_shadow_opacity", new TableInfo.Column("foreground_long_shadow_opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("ambient_angle", new TableInfo.Column("ambient_angle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("ambient_radius", new TableInfo.Column("ambient_radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("ambient_intensity", new TableInfo.Column("ambient_intensity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("ambient_type", new TableInfo.Column("ambient_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("glossy_light_angle", new TableInfo.Column("glossy_light_angle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("glossy_light_radius", new TableInfo.Column("glossy_light_radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("glossy_light_intensity", new TableInfo.Column("glossy_light_intensity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("overlay_texture", new TableInfo.Column("overlay_texture", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("overlay_scale", new TableInfo.Column("overlay_scale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("overlay_rotation", new TableInfo.Column("overlay_rotation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("overlay_opacity", new TableInfo.Column("overlay_opacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJalroVik.put("overlay_color", new TableInfo.Column("overlay_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares no foreign keys or indices. TableInfo
        // equality compares these as well as the columns.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalroVik = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalroVik = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalroVik = new TableInfo("icon_studio", _columnsJalroVik, _foreignKeysJalroVik, _indicesJalroVik);
        // Reads the live schema of icon_studio from the opened file, for comparison with the
        // expected description built above.
        final TableInfo _existingJalroVik = TableInfo.read(db, "icon_studio");
        // On any difference in columns, types, nullability or keys, this returns a failure whose
        // message names the entity class and prints both schemas. RoomOpenHelper reports that as
        // an error instead of opening the database.
        if (!_infoJalroVik.equals(_existingJalroVik)) {
          return new RoomOpenHelper.ValidationResult(false, "icon_studio(com.norravo.ralvetra.icon_studio.model.IconModel).\n"
                  + " Expected:\n" + _infoJalroVik + "\n"
                  + " Found:\n" + _existingJalroVik);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2a87f1a150eedcde82b33b5e94b01441", "d60f4aea1197902f55a4c3be596b2c59");
    // The database file name comes from the builder configuration. A null name gives an in-memory
    // database. The callback built above is what drives creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper factory set on the builder creates the actual open helper, so this method stays
    // independent of the SQLite backend.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so icon_studio is the only table the tracker
    // watches.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "icon_studio");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the delete and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so it is atomic, and the invalidation tracker is notified
      // when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `icon_studio`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally even if the delete failed. It moves write-ahead log pages
      // into the main file so VACUUM can then reclaim the freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped this call in an outer
      // transaction, the space is not reclaimed, but the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters JalroVikDaoImpl needs are keyed by the DAO interface. Room uses this map to
    // check that they were given to the builder.
    _typeConvertersMap.put(IconDao.class, JalroVikDaoImpl.getRequiredTypes());
    // The map has one entry, the DAO interface, paired with the converter classes its
    // implementation declares.
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set means no auto-migration spec class has to be supplied to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are defined, so any upgrade from an older schema version has to come from
    // migrations or fallback settings given to the builder.
    return new ArrayList<Migration>();
  }

  @Override
  public IconDao iconDao() {
    // Fast path without locking, once the DAO exists.
    if (_iconDao != null) {
      return _iconDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check still
        // create only one DAO.
        if(_iconDao == null) {
          _iconDao = new JalroVikDaoImpl(this);
        }
        return _iconDao;
      }
    }
  }
}
