/*
 * Implements the lock-screen Room database. It builds the SQLite open helper, whose callback
 * creates, drops, opens and validates the single LockScreenItem table. It also registers that
 * table with the invalidation tracker, maps the DAO to its required converters, returns empty
 * collections for the remaining hooks, and lazily creates one DAO per database. The open-helper
 * factory in the Room configuration receives the callback, so table creation and schema checks run
 * when that helper opens the database.
 */
package com.alretra.lockscreen.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class LockscreenDatabase_Impl extends LockscreenDatabase {
  private volatile LockScreenItemDao _lockScreenItemDao;

  @Override
  protected SupportSQLiteOpenHelper f(DatabaseConfiguration _configuration) {
    // The open callback is built with two hash strings; the first is the same identity hash that
    // creation writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        // lockId is an autoincrementing key, and font is the only other NOT NULL column, so every
        // row must supply it; color, widgets and both wallpaper paths may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockScreenItem` (`lockId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT, `font` INTEGER NOT NULL, `widgets` TEXT, `pathwallpapernormal` TEXT, `pathwallpaperblur` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single identity row even if creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9c90faa166112d3bf0697798476a424')");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        // Dropping the table loses every stored lock-screen item.
        _db.execSQL("DROP TABLE IF EXISTS `LockScreenItem`");
        if (h != null) {
          final int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(SupportSQLiteDatabase _db) {
        if (h != null) {
          final int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase _db) {
        a_4 = _db;
        r(_db);
        if (h != null) {
          final int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        androidx.room.z0.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(SupportSQLiteDatabase _db) {
        // Builds the expected schema: six columns, with lockId as primary-key position 1 and NOT
        // NULL, font NOT NULL, the rest nullable TEXT, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsLockScreenItem = new HashMap<String, TableInfo.Column>(6);
        _columnsLockScreenItem.put("lockId", new TableInfo.Column("lockId", "INTEGER", true, 1, null, 1));
        _columnsLockScreenItem.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("font", new TableInfo.Column("font", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("widgets", new TableInfo.Column("widgets", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("pathwallpapernormal", new TableInfo.Column("pathwallpapernormal", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("pathwallpaperblur", new TableInfo.Column("pathwallpaperblur", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockScreenItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockScreenItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockScreenItem = new TableInfo("LockScreenItem", _columnsLockScreenItem, _foreignKeysLockScreenItem, _indicesLockScreenItem);
        final TableInfo _existingLockScreenItem = TableInfo.Column(_db, "LockScreenItem");
        // Any difference from the table read back from the open database, for example font stored
        // as nullable, fails validation with both schemas in the message.
        if (!_infoLockScreenItem.equals(_existingLockScreenItem)) {
          return new RoomOpenHelper.ValidationResult(false, "LockScreenItem(com.alretra.lockscreen.models.LockScreenItem).\n"
                  + " Expected:\n" + _infoLockScreenItem + "\n"
                  + " Found:\n" + _existingLockScreenItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e9c90faa166112d3bf0697798476a424", "c9e143d3de46769dbfe5256b9fd23fa7");
    // The SQLite configuration carries the context, the database name and the open callback; the
    // factory from the Room configuration turns it into the helper returned to Room.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context).c(_configuration.name).b(_openCallback).a();
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LockScreenItem is tracked, with no shadow tables or views, so change notifications
    // cover that table alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LockScreenItem");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> m() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LockScreenItemDao.class, LockScreenItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.y0.a>> l() {
    final Set<Class<? extends androidx.room.y0.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.y0.a>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.y0.b_2> h(
      Map<Class<? extends androidx.room.y0.a>, androidx.room.y0.a> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public LockScreenItemDao getLockScreenItemDao() {
    // Double-checked locking on this database: the volatile field lets the fast path skip the lock
    // once the DAO is set, and the second check inside the lock stops two racing threads from each
    // creating a DAO.
    if (_lockScreenItemDao != null) {
      return _lockScreenItemDao;
    } else {
      synchronized(this) {
        if(_lockScreenItemDao == null) {
          _lockScreenItemDao = new LockScreenItemDaoImpl(this);
        }
        return _lockScreenItemDao;
      }
    }
  }
}
