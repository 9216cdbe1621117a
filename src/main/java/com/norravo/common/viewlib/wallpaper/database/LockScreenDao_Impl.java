/*
 * Maps LockScreenItem objects to rows of the LockScreenItem table and back. Every method except
 * getLockByIdBlocking runs through Room's coroutine executor, so callers suspend rather than
 * block. Writes go through adapters and one shared statement that the constructor prepares. Each
 * write opens an explicit transaction, marks it successful only after its statement runs, and ends
 * it in a finally block. Reads bind their argument, look up each column index by name, and rebuild
 * items field by field. The two list fields pass through one shared Converters instance as JSON
 * text, and bind positions must match each SQL string's column order.
 */
package com.norravo.common.viewlib.wallpaper.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fields are final and set only in the constructor; every per-call value lives in locals or in a
 * statement that the call acquires and releases.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LockScreenDao_Impl implements LockScreenDao {
  // The database that every adapter, shared statement and query here is tied to; it also supplies
  // the begin, mark-successful and end transaction calls used by each write.
  private final RoomDatabase __db;

  // Holds the insert SQL and its binding logic; insertLockItem is the only caller.
  private final EntityInsertionAdapter<LockScreenItem> __insertionAdapterOfLockScreenItem;

  // One Converters instance handles both JSON list columns, widgets and wallpaper_emojis, for the
  // two write adapters and all three reads. It is created here instead of being handed in, which
  // is why getRequiredConverters lists no classes.
  private final Converters __converters = new Converters();

  // Binds only the key, so a delete matches on lockId alone and ignores every other field of the
  // item passed in.
  private final EntityDeletionOrUpdateAdapter<LockScreenItem> __deletionAdapterOfLockScreenItem;

  // Rewrites every column of the row whose lockId equals the item's lockId.
  private final EntityDeletionOrUpdateAdapter<LockScreenItem> __updateAdapterOfLockScreenItem;

  // A single reusable statement for updatePathHome; each use must acquire it and release it
  // afterwards so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePathHome;

  // Builds all four helpers up front from the same database; each holds its query text, and the
  // write adapters also hold their binding code, until a method uses it.
  public LockScreenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockScreenItem = new EntityInsertionAdapter<LockScreenItem>(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR REPLACE, a row whose key already exists is deleted and written again with
        // these values instead of failing the insert. nullif(?, 0) sends a lockId of 0 as NULL,
        // while a lockId of 7 is stored as 7. The nineteen placeholders map one to one, in order,
        // onto the listed columns.
        return "INSERT OR REPLACE INTO `LockScreenItem` (`lockId`,`color`,`font`,`widgets`,`pathwallpapernormal`,`pathwallpaperblur`,`path_wallpaper_home`,`path_wallpaper_home_blur`,`wallpaper_home_type`,`wallpaper_home_color`,`wallpaper_home_blur`,`wallpaper_home_original_path`,`formatdate`,`wallpaper_emojis`,`wallpaper_color`,`wallpaper_alpha`,`wallpaper_type`,`wallpaper_position`,`is_fold_out`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LockScreenItem value) {
        // Bind positions follow the column list above, from 1 for lockId to 19 for is_fold_out.
        // Adding a column means renumbering every later bind here and in the update adapter.
        stmt.bindLong(1, value.getLockId());
        // Unset text fields bind SQL NULL explicitly, so the reads see isNull and restore a Java
        // null instead of a string.
        if (value.getColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColor());
        }
        stmt.bindLong(3, value.getFont());
        // The widget list is stored as Gson JSON array text; a two-item list becomes ["a","b"].
        // The reads turn it back with stringToWidgets.
        final String tmp = __converters.widgetsToString(value.getWidgets());
        if (tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, tmp);
        }
        if (value.getPathWallpaperNormal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPathWallpaperNormal());
        }
        if (value.getPathWallpaperBlur() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPathWallpaperBlur());
        }
        if (value.getPathWallpaperHome() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPathWallpaperHome());
        }
        if (value.getPathWallpaperHomeBlur() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPathWallpaperHomeBlur());
        }
        stmt.bindLong(9, value.getHomeType());
        if (value.getHomeColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHomeColor());
        }
        // SQLite has no boolean type, so the flag is written as 1 or 0; the reads treat any
        // nonzero value as true.
        final int _tmp = value.getHomeBlur() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getWallpaperHomeOriginalPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWallpaperHomeOriginalPath());
        }
        stmt.bindLong(13, value.getFormatDate());
        // Emojis go through the same list-to-JSON conversion as widgets and land in position 14.
        final String _tmp_1 = __converters.widgetsToString(value.getEmojis());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        if (value.getWallpaperColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWallpaperColor());
        }
        // Alpha, type and position are plain integers in positions 16 to 18, with no conversion or
        // null case.
        stmt.bindLong(16, value.getAlpha());
        stmt.bindLong(17, value.getType());
        stmt.bindLong(18, value.getPosition());
        final int _tmp_2 = value.isFoldOut() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
      }
    };
    this.__deletionAdapterOfLockScreenItem = new EntityDeletionOrUpdateAdapter<LockScreenItem>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `LockScreenItem` WHERE `lockId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LockScreenItem value) {
        // The single placeholder is the WHERE key. If no row has this lockId, nothing changes and
        // no error is raised.
        stmt.bindLong(1, value.getLockId());
      }
    };
    this.__updateAdapterOfLockScreenItem = new EntityDeletionOrUpdateAdapter<LockScreenItem>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT stops this statement and undoes its changes if it breaks a constraint,
        // then raises an error. lockId is both set and matched, so the row keeps its key. An item
        // whose lockId matches no row updates nothing.
        return "UPDATE OR ABORT `LockScreenItem` SET `lockId` = ?,`color` = ?,`font` = ?,`widgets` = ?,`pathwallpapernormal` = ?,`pathwallpaperblur` = ?,`path_wallpaper_home` = ?,`path_wallpaper_home_blur` = ?,`wallpaper_home_type` = ?,`wallpaper_home_color` = ?,`wallpaper_home_blur` = ?,`wallpaper_home_original_path` = ?,`formatdate` = ?,`wallpaper_emojis` = ?,`wallpaper_color` = ?,`wallpaper_alpha` = ?,`wallpaper_type` = ?,`wallpaper_position` = ?,`is_fold_out` = ? WHERE `lockId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LockScreenItem value) {
        // Positions 1 to 19 repeat the insert binding exactly; keep both blocks in step whenever
        // columns change.
        stmt.bindLong(1, value.getLockId());
        if (value.getColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColor());
        }
        stmt.bindLong(3, value.getFont());
        final String tmp = __converters.widgetsToString(value.getWidgets());
        if (tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, tmp);
        }
        if (value.getPathWallpaperNormal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPathWallpaperNormal());
        }
        if (value.getPathWallpaperBlur() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPathWallpaperBlur());
        }
        if (value.getPathWallpaperHome() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPathWallpaperHome());
        }
        if (value.getPathWallpaperHomeBlur() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPathWallpaperHomeBlur());
        }
        stmt.bindLong(9, value.getHomeType());
        if (value.getHomeColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHomeColor());
        }
        final int _tmp = value.getHomeBlur() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getWallpaperHomeOriginalPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWallpaperHomeOriginalPath());
        }
        stmt.bindLong(13, value.getFormatDate());
        final String _tmp_1 = __converters.widgetsToString(value.getEmojis());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        if (value.getWallpaperColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWallpaperColor());
        }
        stmt.bindLong(16, value.getAlpha());
        stmt.bindLong(17, value.getType());
        stmt.bindLong(18, value.getPosition());
        final int _tmp_2 = value.isFoldOut() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        // Position 20 feeds the WHERE clause with the same lockId bound at position 1.
        stmt.bindLong(20, value.getLockId());
      }
    };
    this.__preparedStmtOfUpdatePathHome = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the six home-wallpaper columns of one row and leaves the other stored
        // fields as they are. The unquoted lowercase table name still matches LockScreenItem,
        // because SQLite compares identifiers without regard to case.
        final String _query = "UPDATE lockscreenitem SET path_wallpaper_home = ?, path_wallpaper_home_blur = ?, wallpaper_home_type = ?, wallpaper_home_color = ?, wallpaper_home_blur = ?, wallpaper_home_original_path = ? WHERE lockId = ?";
        return _query;
      }
    };
  }

  // Reports which type converter classes must be supplied from outside. The list is empty because
  // this class builds its Converters itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Resumes with the row id that the insert reports for the written row; the Object return carries
  // either that Long or the suspension marker.
  @Override
  public Object insertLockItem(final LockScreenItem lockScreenItem,
      Continuation<? super Long> continuation) {
    // The true flag tells Room this callable writes, so it runs on Room's transaction executor.
    // The explicit begin and end inside it wrap the single statement.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLockScreenItem.insertAndReturnId(lockScreenItem);
          // Marked successful only after the insert returns. If it throws, endTransaction in the
          // finally rolls back and the exception reaches the caller through the continuation.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteLockItem(final LockScreenItem lockScreenItem,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the item's lockId, runs the DELETE and returns the number of rows
          // removed, which is ignored here.
          __deletionAdapterOfLockScreenItem.handle(lockScreenItem);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the Kotlin unit value that a suspend function with no result resumes
          // with.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLockItem(final LockScreenItem lockScreenItem,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All nineteen columns come from the item, so a field left null in the item overwrites
          // the stored value with NULL.
          __updateAdapterOfLockScreenItem.handle(lockScreenItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Arguments bind in the order of the SQL placeholders, the six home values first and then id for
  // the WHERE clause.
  @Override
  public Object updatePathHome(final String pathWallpaperHome, final String pathWallpaperHomeBlur,
      final int wallpaperHomeType, final String wallpaperHomeColor, final boolean wallpaperHomeBlur,
      final String originalPath, final long id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared statement for this call; it must go back through release before another
        // call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePathHome.acquire();
        // _argIndex is set to each fixed position in turn, and positions 1 to 7 match the
        // placeholders of the prepared query.
        int _argIndex = 1;
        if (pathWallpaperHome == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pathWallpaperHome);
        }
        _argIndex = 2;
        if (pathWallpaperHomeBlur == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pathWallpaperHomeBlur);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, wallpaperHomeType);
        _argIndex = 4;
        if (wallpaperHomeColor == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, wallpaperHomeColor);
        }
        _argIndex = 5;
        // true is bound as 1 and false as 0, matching how the reads turn the column back into a
        // boolean.
        final int _tmp = wallpaperHomeBlur ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 6;
        if (originalPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, originalPath);
        }
        _argIndex = 7;
        // Position 7 is the key in WHERE. An id with no row makes the update change zero rows,
        // without an error.
        _stmt.bindLong(_argIndex, id);
        // The transaction opens only after all seven values are bound. The inner finally ends it,
        // committing only if it was marked successful, and the outer finally hands the statement
        // back.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Runs after the transaction has ended, whether the update succeeded or threw, so the
          // shared statement is free for the next updatePathHome.
          __preparedStmtOfUpdatePathHome.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final boolean isFoldOut,
      Continuation<? super List<LockScreenItem>> continuation) {
    // Selects every row whose is_fold_out flag equals the argument. With no ORDER BY, rows come
    // back in whatever order SQLite reads them.
    final String _sql = "SELECT * FROM lockscreenitem WHERE is_fold_out = ?";
    // Taken from Room's query pool with room for one argument. It is released in the callable's
    // finally, after the cursor closes, so it stays valid until the query has actually run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The boolean is bound as 1 or 0 to match how writes store is_fold_out, so passing true
    // selects rows stored with 1.
    final int _tmp = isFoldOut ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Handed to Room's executor so that cancelling the calling coroutine can cancel the running
    // SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read outside any write transaction, run on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LockScreenItem>>() {
      @Override
      public List<LockScreenItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up by name once, before the loop. A renamed or dropped column
          // throws IllegalArgumentException here instead of reading the wrong field.
          final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
          final int _cursorIndexOfPathWallpaperNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
          final int _cursorIndexOfPathWallpaperBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
          final int _cursorIndexOfPathWallpaperHome = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
          final int _cursorIndexOfPathWallpaperHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
          final int _cursorIndexOfHomeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
          final int _cursorIndexOfHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
          final int _cursorIndexOfWallpaperHomeOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
          final int _cursorIndexOfFormatDate = CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
          final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
          final int _cursorIndexOfWallpaperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
          final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
          final int _cursorIndexOfIsFoldOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
          // Sized to the row count up front. No matching rows give an empty list, never null.
          final List<LockScreenItem> _result = new ArrayList<LockScreenItem>(_cursor.getCount());
          // Each pass moves to the next row and rebuilds one item, reading columns in the
          // constructor's parameter order.
          while (_cursor.moveToNext()) {
            final long _tmpLockId;
            _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
            final String _tmpColor;
            // A NULL text column becomes a Java null, not an empty string.
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final int _tmpFont;
            _tmpFont = _cursor.getInt(_cursorIndexOfFont);
            final List<String> _tmpWidgets;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWidgets)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWidgets);
            }
            // stringToWidgets turns a NULL or empty column into a new empty list, so such rows get
            // an empty widget list instead of null. Any other text is parsed by Gson as a JSON
            // array.
            final List<String> _tmp_2 = __converters.stringToWidgets(_tmp_1);
            _tmpWidgets = _tmp_2;
            final String _tmpPathWallpaperNormal;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
              _tmpPathWallpaperNormal = null;
            } else {
              _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
            }
            final String _tmpPathWallpaperBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
              _tmpPathWallpaperBlur = null;
            } else {
              _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
            }
            final String _tmpPathWallpaperHome;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
              _tmpPathWallpaperHome = null;
            } else {
              _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
            }
            final String _tmpPathWallpaperHomeBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
              _tmpPathWallpaperHomeBlur = null;
            } else {
              _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
            }
            final int _tmpHomeType;
            _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
            final String _tmpHomeColor;
            if (_cursor.isNull(_cursorIndexOfHomeColor)) {
              _tmpHomeColor = null;
            } else {
              _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
            }
            final boolean _tmpHomeBlur;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHomeBlur);
            // Any nonzero stored value counts as true: 1 gives true and 0 gives false.
            _tmpHomeBlur = _tmp_3 != 0;
            final String _tmpWallpaperHomeOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
              _tmpWallpaperHomeOriginalPath = null;
            } else {
              _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
            }
            final int _tmpFormatDate;
            _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
            final List<String> _tmpEmojis;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEmojis)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEmojis);
            }
            // Emojis decode the same way as widgets, so a NULL column also yields an empty list.
            final List<String> _tmp_5 = __converters.stringToWidgets(_tmp_4);
            _tmpEmojis = _tmp_5;
            final String _tmpWallpaperColor;
            if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
              _tmpWallpaperColor = null;
            } else {
              _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
            }
            final int _tmpAlpha;
            _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final boolean _tmpIsFoldOut;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFoldOut);
            _tmpIsFoldOut = _tmp_6 != 0;
            // Arguments follow the order in which the fields were read. Reordering the
            // LockScreenItem constructor must be mirrored here and in both single-item reads.
            final LockScreenItem _item = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpType,_tmpPosition,_tmpIsFoldOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and then returns the query to Room's pool; both happen even if
          // building an item throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLockById(final long lockId, Continuation<? super LockScreenItem> continuation) {
    // LIKE compares the bound number with lockId as text. With no wildcard characters, an argument
    // of 42 matches a stored 42 and not 142.
    final String _sql = "SELECT * FROM lockscreenitem WHERE lockId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lockId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same read path as getAll, but it resolves to at most one item.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LockScreenItem>() {
      @Override
      public LockScreenItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
          final int _cursorIndexOfPathWallpaperNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
          final int _cursorIndexOfPathWallpaperBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
          final int _cursorIndexOfPathWallpaperHome = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
          final int _cursorIndexOfPathWallpaperHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
          final int _cursorIndexOfHomeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
          final int _cursorIndexOfHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
          final int _cursorIndexOfWallpaperHomeOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
          final int _cursorIndexOfFormatDate = CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
          final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
          final int _cursorIndexOfWallpaperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
          final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
          final int _cursorIndexOfIsFoldOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
          final LockScreenItem _result;
          // Only the first row becomes an item; any further rows are skipped.
          if (_cursor.moveToFirst()) {
            final long _tmpLockId;
            _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final int _tmpFont;
            _tmpFont = _cursor.getInt(_cursorIndexOfFont);
            final List<String> _tmpWidgets;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWidgets)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWidgets);
            }
            // A NULL or empty widgets column gives an empty list, not null.
            final List<String> _tmp_1 = __converters.stringToWidgets(_tmp);
            _tmpWidgets = _tmp_1;
            final String _tmpPathWallpaperNormal;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
              _tmpPathWallpaperNormal = null;
            } else {
              _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
            }
            final String _tmpPathWallpaperBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
              _tmpPathWallpaperBlur = null;
            } else {
              _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
            }
            final String _tmpPathWallpaperHome;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
              _tmpPathWallpaperHome = null;
            } else {
              _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
            }
            final String _tmpPathWallpaperHomeBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
              _tmpPathWallpaperHomeBlur = null;
            } else {
              _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
            }
            final int _tmpHomeType;
            _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
            final String _tmpHomeColor;
            if (_cursor.isNull(_cursorIndexOfHomeColor)) {
              _tmpHomeColor = null;
            } else {
              _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
            }
            final boolean _tmpHomeBlur;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHomeBlur);
            _tmpHomeBlur = _tmp_2 != 0;
            final String _tmpWallpaperHomeOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
              _tmpWallpaperHomeOriginalPath = null;
            } else {
              _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
            }
            final int _tmpFormatDate;
            _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
            final List<String> _tmpEmojis;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEmojis)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEmojis);
            }
            final List<String> _tmp_4 = __converters.stringToWidgets(_tmp_3);
            _tmpEmojis = _tmp_4;
            final String _tmpWallpaperColor;
            if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
              _tmpWallpaperColor = null;
            } else {
              _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
            }
            final int _tmpAlpha;
            _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final boolean _tmpIsFoldOut;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFoldOut);
            _tmpIsFoldOut = _tmp_5 != 0;
            _result = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpType,_tmpPosition,_tmpIsFoldOut);
          } else {
            // With no matching row the caller resumes with null, so callers must handle a missing
            // item.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LockScreenItem getLockByIdBlocking(final long lockId) {
    final String _sql = "SELECT * FROM lockscreenitem WHERE lockId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lockId);
    // Room's check against running this blocking query from inside a suspending Room transaction;
    // it throws instead of going ahead.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
      final int _cursorIndexOfPathWallpaperNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
      final int _cursorIndexOfPathWallpaperBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
      final int _cursorIndexOfPathWallpaperHome = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
      final int _cursorIndexOfPathWallpaperHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
      final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
      final int _cursorIndexOfHomeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
      final int _cursorIndexOfHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
      final int _cursorIndexOfWallpaperHomeOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
      final int _cursorIndexOfFormatDate = CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
      final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
      final int _cursorIndexOfWallpaperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
      final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
      final int _cursorIndexOfIsFoldOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
      final LockScreenItem _result;
      // Only the first matching row is read; others are skipped.
      if (_cursor.moveToFirst()) {
        final long _tmpLockId;
        _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final int _tmpFont;
        _tmpFont = _cursor.getInt(_cursorIndexOfFont);
        final List<String> _tmpWidgets;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfWidgets)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfWidgets);
        }
        // A NULL or empty column decodes to an empty list, as in the other reads.
        final List<String> _tmp_1 = __converters.stringToWidgets(_tmp);
        _tmpWidgets = _tmp_1;
        final String _tmpPathWallpaperNormal;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
          _tmpPathWallpaperNormal = null;
        } else {
          _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
        }
        final String _tmpPathWallpaperBlur;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
          _tmpPathWallpaperBlur = null;
        } else {
          _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
        }
        final String _tmpPathWallpaperHome;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
          _tmpPathWallpaperHome = null;
        } else {
          _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
        }
        final String _tmpPathWallpaperHomeBlur;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
          _tmpPathWallpaperHomeBlur = null;
        } else {
          _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
        }
        final int _tmpHomeType;
        _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
        final String _tmpHomeColor;
        if (_cursor.isNull(_cursorIndexOfHomeColor)) {
          _tmpHomeColor = null;
        } else {
          _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
        }
        final boolean _tmpHomeBlur;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHomeBlur);
        _tmpHomeBlur = _tmp_2 != 0;
        final String _tmpWallpaperHomeOriginalPath;
        if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
          _tmpWallpaperHomeOriginalPath = null;
        } else {
          _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
        }
        final int _tmpFormatDate;
        _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
        final List<String> _tmpEmojis;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEmojis)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEmojis);
        }
        final List<String> _tmp_4 = __converters.stringToWidgets(_tmp_3);
        _tmpEmojis = _tmp_4;
        final String _tmpWallpaperColor;
        if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
          _tmpWallpaperColor = null;
        } else {
          _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
        }
        final int _tmpAlpha;
        _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFoldOut;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFoldOut);
        _tmpIsFoldOut = _tmp_5 != 0;
        _result = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpType,_tmpPosition,_tmpIsFoldOut);
      } else {
        // No matching row returns null straight to the caller.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
