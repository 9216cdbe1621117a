/*
 * Implements `ClockDatabase` for Room at schema version 3. `createOpenHelper` wraps a delegate in
 * a `RoomOpenHelper` and hands it to the configured SQLite open-helper factory. That delegate
 * creates the three tables on a fresh file, checks an existing file's tables against the expected
 * column definitions, and forwards create, open and destructive-migration events to registered
 * callbacks. The DAO getters create one DAO per kind on first use and reuse it afterwards.
 * `createAllTables` and `onValidateSchema` must stay in step with each other and with
 * `Migration2To3`, or opening an upgraded file fails validation.
 */
package com.elsanor.clockios.lib.common.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import alarm.AlarmDao;
import alarm.AlarmDaoImpl;

import app.timer.data.TimerDao;
import app.timer.data.TimerDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import worldclock.WorldClockDao;
import worldclock.WorldClockDao_Impl;

public final class ClockDatabase_Impl extends ClockDatabase {

    /**
     * Volatile so the unlocked first read in each DAO getter sees a fully constructed DAO
     * published by another thread.
     */
    private volatile WorldClockDao worldClockDaoInstance;
    private volatile TimerDao timerDaoInstance;
    private volatile AlarmDao alarmDaoInstance;

    public ClockDatabase_Impl() {
    }

    @Override
    public void clearAllTables() {
        // Clearing runs blocking SQL, so Room rejects the call on the main thread unless
        // main-thread queries were allowed.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three DELETEs run in one transaction, so either every table is emptied or, if
            // one fails, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `world_clock`");
            _db.execSQL("DELETE FROM `timers`");
            _db.execSQL("DELETE FROM `alarm`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions back into the
            // main file. VACUUM only runs when no outer transaction is still open, because SQLite
            // refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches only the three real tables
        // and notifies observers when any of them changes.
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        return new InvalidationTracker(
                this,
                _shadowTablesMap,
                _viewTables,
                "world_clock", "timers", "alarm"
        );
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(
                configuration,
                new RoomOpenHelper.Delegate(3) {
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // timezone_id is the primary key, so two rows cannot share a time-zone id.
                        _db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `world_clock` (`timezone_id` TEXT NOT NULL, `name` TEXT NOT NULL, `country` TEXT NOT NULL, `order` INTEGER NOT NULL, `widgetId` INTEGER NOT NULL, PRIMARY KEY(`timezone_id`))"
                        );
                        _db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `timers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seconds` INTEGER NOT NULL, `state` TEXT NOT NULL, `vibrate` INTEGER NOT NULL, `soundUri` TEXT NOT NULL, `soundTitle` TEXT NOT NULL, `label` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `channelId` TEXT, `oneShot` INTEGER NOT NULL)"
                        );
                        _db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeInMinutes` INTEGER NOT NULL, `days` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `soundTitle` TEXT NOT NULL, `soundUri` TEXT NOT NULL, `label` TEXT NOT NULL, `oneShot` INTEGER NOT NULL, `snooze` INTEGER NOT NULL)"
                        );
                        // Room stores the schema identity hash in this table and compares it on
                        // later opens with the first hash passed to `RoomOpenHelper`; the value
                        // written here must equal that argument.
                        _db.execSQL(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                        );
                        _db.execSQL(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acb811323270ff4cbc18d4eb14b84832')"
                        );
                    }

                    // Used for destructive migrations; after the three tables are dropped, every
                    // registered callback is told so it can react before the tables are recreated.
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        _db.execSQL("DROP TABLE IF EXISTS `world_clock`");
                        _db.execSQL("DROP TABLE IF EXISTS `timers`");
                        _db.execSQL("DROP TABLE IF EXISTS `alarm`");
                        // The callback list can be null when no callbacks were registered, hence
                        // the null check before iterating.
                        List callbacks = ClockDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator iterator = callbacks.iterator();

                            while (iterator.hasNext()) {
                                RoomDatabase.Callback callback = (RoomDatabase.Callback) iterator.next();
                                callback.onDestructiveMigration(_db);
                            }
                        }

                    }

                    // Runs once, when the file is first created, after `createAllTables`.
                    public void onCreate(SupportSQLiteDatabase _db) {
                        List callbacks = ClockDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator iterator = callbacks.iterator();

                            while (iterator.hasNext()) {
                                RoomDatabase.Callback callback = (RoomDatabase.Callback) iterator.next();
                                callback.onCreate(_db);
                            }
                        }

                    }

                    public void onOpen(SupportSQLiteDatabase _db) {
                        // The open database is recorded and the invalidation tracker is set up
                        // before user callbacks run, so queries made inside `onOpen` callbacks are
                        // already tracked.
                        ClockDatabase_Impl.this.mDatabase = _db;
                        ClockDatabase_Impl.this.internalInitInvalidationTracker(_db);
                        List callbacks = ClockDatabase_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            Iterator iterator = callbacks.iterator();

                            while (iterator.hasNext()) {
                                RoomDatabase.Callback callback = (RoomDatabase.Callback) iterator.next();
                                callback.onOpen(_db);
                            }
                        }

                    }

                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                        // Any FTS synchronisation triggers are dropped before migrations run so
                        // they cannot fire while tables are being altered.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                    }

                    // Checks the tables in order (world_clock, timers, alarm) and returns on the
                    // first mismatch, with the expected and found definitions in the message;
                    // later tables are not checked once one fails.
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                        HashMap _columnsWorldClock = new HashMap(5);
                        // Column arguments are name, SQL type, not-null flag, position in the
                        // primary key (1 = first key column, 0 = not a key), default value and
                        // origin.
                        _columnsWorldClock.put("timezone_id", new TableInfo.Column("timezone_id", "TEXT",
                                true, 1, null, 1));
                        _columnsWorldClock.put("name",
                                new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                        _columnsWorldClock.put("country",
                                new TableInfo.Column("country", "TEXT", true, 0, null, 1));
                        _columnsWorldClock.put("order",
                                new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                        _columnsWorldClock.put("widgetId",
                                new TableInfo.Column("widgetId", "INTEGER", true, 0, null, 1));
                        HashSet _foreignKeysWorldClock = new HashSet(0);
                        HashSet _indicesWorldClock = new HashSet(0);
                        TableInfo _infoWorldClock = new TableInfo(
                                "world_clock",
                                _columnsWorldClock,
                                _foreignKeysWorldClock,
                                _indicesWorldClock
                        );
                        // Reads the table's actual definition from the open file so it can be
                        // compared with the expected one built above.
                        TableInfo existingWorldClock = TableInfo.read(_db, "world_clock");
                        if (!_infoWorldClock.equals(existingWorldClock)) {
                            return new RoomOpenHelper.ValidationResult(
                                    false,
                                    "world_clock(com.elsanor.clockios.lib.world_clock.model.WorldClock).\n"
                                            + " Expected:\n"
                                            + _infoWorldClock
                                            + "\n"
                                            + " Found:\n"
                                            + existingWorldClock
                            );
                        } else {
                            HashMap _columnsTimers = new HashMap(10);
                            _columnsTimers.put("id",
                                    new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                            _columnsTimers.put("seconds",
                                    new TableInfo.Column("seconds", "INTEGER", true, 0, null, 1));
                            _columnsTimers.put("state",
                                    new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                            _columnsTimers.put("vibrate",
                                    new TableInfo.Column("vibrate", "INTEGER", true, 0, null, 1));
                            _columnsTimers.put("soundUri",
                                    new TableInfo.Column("soundUri", "TEXT", true, 0, null, 1));
                            _columnsTimers.put("soundTitle",
                                    new TableInfo.Column("soundTitle", "TEXT", true, 0, null, 1));
                            _columnsTimers.put("label",
                                    new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                            _columnsTimers.put("createdAt",
                                    new TableInfo.Column("createdAt", "INTEGER", true, 0, null,
                                            1));
                            // channelId is the only nullable column among the three tables,
                            // matching the TEXT column without NOT NULL in `createAllTables`.
                            _columnsTimers.put("channelId",
                                    new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
                            _columnsTimers.put("oneShot",
                                    new TableInfo.Column("oneShot", "INTEGER", true, 0, null, 1));
                            HashSet _foreignKeysTimers = new HashSet(0);
                            HashSet _indicesTimers = new HashSet(0);
                            TableInfo _infoTimers = new TableInfo(
                                    "timers",
                                    _columnsTimers,
                                    _foreignKeysTimers,
                                    _indicesTimers
                            );
                            TableInfo existingTimers = TableInfo.read(_db, "timers");
                            if (!_infoTimers.equals(existingTimers)) {
                                return new RoomOpenHelper.ValidationResult(
                                        false,
                                        "timers(com.elsanor.clockios.lib.timer.models.Timer).\n"
                                                + " Expected:\n"
                                                + _infoTimers
                                                + "\n"
                                                + " Found:\n"
                                                + existingTimers
                                );
                            } else {
                                HashMap _columnsAlarm = new HashMap(10);
                                _columnsAlarm.put("id",
                                        new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                _columnsAlarm.put("timeInMinutes",
                                        new TableInfo.Column("timeInMinutes", "INTEGER", true, 0,
                                                null, 1));
                                _columnsAlarm.put("days",
                                        new TableInfo.Column("days", "INTEGER", true, 0, null, 1));
                                _columnsAlarm.put("isEnabled",
                                        new TableInfo.Column("isEnabled", "INTEGER", true, 0, null,
                                                1));
                                _columnsAlarm.put("vibrate",
                                        new TableInfo.Column("vibrate", "INTEGER", true, 0, null,
                                                1));
                                _columnsAlarm.put("soundTitle",
                                        new TableInfo.Column("soundTitle", "TEXT", true, 0, null,
                                                1));
                                _columnsAlarm.put("soundUri",
                                        new TableInfo.Column("soundUri", "TEXT", true, 0, null, 1));
                                _columnsAlarm.put("label",
                                        new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                                _columnsAlarm.put("oneShot",
                                        new TableInfo.Column("oneShot", "INTEGER", true, 0, null, 1));
                                // snooze is the column `Migration2To3` adds; without this entry,
                                // an upgraded file would fail alarm validation.
                                _columnsAlarm.put("snooze",
                                        new TableInfo.Column("snooze", "INTEGER", true, 0, null, 1));
                                HashSet _foreignKeysAlarm = new HashSet(0);
                                HashSet _indicesAlarm = new HashSet(0);
                                TableInfo _infoAlarm = new TableInfo(
                                        "alarm",
                                        _columnsAlarm,
                                        _foreignKeysAlarm,
                                        _indicesAlarm
                                );
                                TableInfo existingAlarm = TableInfo.read(_db, "alarm");
                                if (!_infoAlarm.equals(existingAlarm)) {
                                    return new RoomOpenHelper.ValidationResult(
                                            false,
                                            "alarm(com.elsanor.clockios.lib.alarm.model.Alarm).\n"
                                                    + " Expected:\n"
                                                    + _infoAlarm
                                                    + "\n"
                                                    + " Found:\n"
                                                    + existingAlarm
                                    );
                                } else {
                                    // Reached only when all three tables match.
                                    return new RoomOpenHelper.ValidationResult(true, null);
                                }
                            }
                        }
                    }
                }, "acb811323270ff4cbc18d4eb14b84832", "cf14ffaed3a2bc9066297f1bb5d1801e");
        // The SQLite helper gets the file name from the Room configuration ("clock-db" when built
        // through `ClockDatabase`) and the open callback built above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // Whichever factory the configuration carries builds the helper, so the storage backend is
        // chosen by the builder, not here.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public AlarmDao alarmDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // null check inside the lock stops two threads from each creating one.
        if (alarmDaoInstance != null) return alarmDaoInstance;
        synchronized (this) {
            if (alarmDaoInstance == null) {
                alarmDaoInstance = new AlarmDaoImpl(this);
            }
            return alarmDaoInstance;
        }
    }

    @Override
    public TimerDao timerDao() {
        if (timerDaoInstance != null) return timerDaoInstance;
        synchronized (this) {
            if (timerDaoInstance == null) {
                timerDaoInstance = new TimerDaoImpl(this);
            }
            return timerDaoInstance;
        }
    }

    /**
     * No automatic migrations are declared; upgrades rely on the manual migration added in
     * `ClockDatabase`.
     */
    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        return (List) (new ArrayList());
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return (Set) (new HashSet());
    }

    /**
     * Maps each DAO interface to the list its implementation reports, so Room can check the
     * required type converters for each DAO.
     */
    @Override
    protected Map getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(WorldClockDao.class, WorldClockDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TimerDao.class, TimerDaoImpl.emptyTimerList());
        _typeConvertersMap.put(AlarmDao.class, AlarmDaoImpl.emptyList());
        return (Map) _typeConvertersMap;
    }

    @Override
    public WorldClockDao worldClockDao() {
        if (worldClockDaoInstance != null) return worldClockDaoInstance;
        synchronized (this) {
            if (worldClockDaoInstance == null) {
                worldClockDaoInstance = new WorldClockDao_Impl(this);
            }
            return worldClockDaoInstance;
        }
    }
}
