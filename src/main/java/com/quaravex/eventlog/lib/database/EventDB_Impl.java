/*
 * Implements EventDB for one table, tracking_events, at schema version 1. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and checks that table, and stores an identity hash
 * in room_master_table so Room can spot a schema change when it opens the file.
 * createInvalidationTracker watches the same table for change notifications. The DAO is built on
 * first use and cached for each database, and clearAllTables empties the table and then shrinks
 * the file. The last three methods tell Room which auto-migrations, specs and type converters it
 * needs.
 */
package com.quaravex.eventlog.lib.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.tracking.EventStore;
import app.tracking.TrackingEventDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventDB_Impl extends EventDB {

  /**
   * Volatile for the double-checked creation in trackingEventDao.
   */
  private volatile EventStore _trackingEventDao;

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, because the delete and VACUUM below can
    // block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction and commits only if setTransactionSuccessful is reached,
      // so a failing DELETE leaves every row in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tracking_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint copies the write-ahead log into the main file, so the VACUUM that
      // follows compacts the file with the deletion already applied.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // No shadow tables or views exist, so tracking_events is the only table whose changes reach
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracking_events");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version; an on-disk file at another version goes
    // through migration or, with the destructive fallback set in EventDB, through dropAllTables
    // and createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names follow the Java field names of TrackingEvent, not its Gson keys. Its
        // primitive int and long fields become INTEGER NOT NULL and its String fields become
        // nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_events` (`eid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bundleId` TEXT, `platform` TEXT, `eventTime` INTEGER NOT NULL, `eventName` TEXT, `advertisingId` TEXT, `userId` TEXT, `experimentId` INTEGER NOT NULL, `variant` INTEGER NOT NULL, `screen` TEXT, `screenName` TEXT, `actionScreen` TEXT, `actionType` TEXT, `actionName` TEXT, `activeDay` INTEGER NOT NULL, `adPlace` TEXT, `adType` TEXT, `adEvent` TEXT, `adUnitId` TEXT, `eventParams` TEXT, `note` TEXT, `deviceId` TEXT, `deviceType` TEXT, `deviceBrand` TEXT, `deviceModel` TEXT, `deviceName` TEXT, `osVersion` TEXT, `locale` TEXT, `appVersion` TEXT, `appVersionCode` INTEGER NOT NULL, `hash` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with the fixed id 42 holds the identity hash that Room compares with the first
        // string passed after this delegate each time it opens the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99f5323f040a6a2fb92b592403c44f8e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tracking_events`");
        // mCallbacks is null when no callbacks were added to the builder, so each loop over it
        // below is guarded.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase has to be set before the tracker is initialised, because the tracker works on
        // this open database.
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
        // Migration runs only after any FTS sync triggers are removed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected description of the 31 columns, reads the real table and compares the
        // two. A false result, with Expected and Found in its message, makes RoomOpenHelper refuse
        // to open the database.
        final HashMap<String, TableInfo.Column> _columnsTrackingEvents = new HashMap<String, TableInfo.Column>(31);
        // The arguments are name, type, not-null flag, primary-key position, default and origin.
        // eid is INTEGER, not null and key position 1; every other column has 0, so none of them
        // is part of the key.
        _columnsTrackingEvents.put("eid", new TableInfo.Column("eid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("bundleId", new TableInfo.Column("bundleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("advertisingId", new TableInfo.Column("advertisingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("experimentId", new TableInfo.Column("experimentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("variant", new TableInfo.Column("variant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("screen", new TableInfo.Column("screen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("actionScreen", new TableInfo.Column("actionScreen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("actionName", new TableInfo.Column("actionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("activeDay", new TableInfo.Column("activeDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("adPlace", new TableInfo.Column("adPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("adType", new TableInfo.Column("adType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("adEvent", new TableInfo.Column("adEvent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("adUnitId", new TableInfo.Column("adUnitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("eventParams", new TableInfo.Column("eventParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceBrand", new TableInfo.Column("deviceBrand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("appVersionCode", new TableInfo.Column("appVersionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingEvents.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackingEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackingEvents = new TableInfo("tracking_events", _columnsTrackingEvents, _foreignKeysTrackingEvents, _indicesTrackingEvents);
        // TableInfo.read describes the table as it exists on disk, so a column whose type or
        // nullability differs is enough to make the equals check below fail.
        final TableInfo _existingTrackingEvents = TableInfo.read(_db, "tracking_events");
        if (!_infoTrackingEvents.equals(_existingTrackingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "tracking_events(com.quaravex.eventlog.lib.models.TrackingEvent).\n"
                  + " Expected:\n" + _infoTrackingEvents + "\n"
                  + " Found:\n" + _existingTrackingEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "99f5323f040a6a2fb92b592403c44f8e", "34e16077ebed2f216dfb16a412251b22");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper; this method only supplies the
    // file name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public EventStore trackingEventDao() {
    // Fast path with no lock once the DAO exists. The second null check inside the lock stops two
    // threads from each building a TrackingEventDaoImpl.
    if (_trackingEventDao != null) {
      return _trackingEventDao;
    } else {
      synchronized(this) {
        if(_trackingEventDao == null) {
          _trackingEventDao = new TrackingEventDaoImpl(this);
        }
        return _trackingEventDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so schema changes rely on the destructive fallback set in
    // EventDB.
    List<Migration> _autoMigrations = Arrays.asList();
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that each converter class the DAO reports here was supplied to the builder
    // before the DAO is used.
    _typeConvertersMap.put(EventStore.class, TrackingEventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
