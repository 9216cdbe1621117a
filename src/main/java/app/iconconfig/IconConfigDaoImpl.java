/*
 * Maps AppItem objects to icon_config rows and back. Writes go through four Room adapters built
 * once in the constructor, all binding values through bindItem and keyOf. Reads run a query
 * through readAll, which turns each row into an AppItem with readItem and intentOf. Blocking
 * writes wrap their statement in a transaction, and suspend methods pass their work to
 * CoroutinesRoom.execute so it leaves the caller's thread. A component key read back through
 * intentOf gives the same key from keyOf again, which is how a row read by one method can be
 * updated or deleted by another.
 */
package app.iconconfig;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `icon_config` table. The key is the launch component in its short flattened
 * form ("pkg/.Main", as the repository looks it up), or the intent URI when there is no
 * component; the icon is stored as PNG bytes and is_hided as the opposite of AppItem.enabled.
 */
public final class IconConfigDaoImpl implements IconConfigDao {
  /**
   * The database every statement and transaction runs on; each adapter below is created against
   * it.
   */
  private final RoomDatabase __db;
  /**
   * Used by insert(): a statement that breaks a table constraint fails, and the exception leaves
   * the transaction unmarked, so it rolls back.
   */
  private final EntityInsertionAdapter<AppItem> __insertAdapterOfAppItem;
  /**
   * Shared by updateAsync and upsertAsync: a row that conflicts on a unique key is replaced
   * instead of failing the write.
   */
  private final EntityInsertionAdapter<AppItem> __upsertAdapterOfAppItem;
  /**
   * Deletes by key alone; the item's title, icon and flag play no part.
   */
  private final EntityDeletionOrUpdateAdapter<AppItem> __deleteAdapterOfAppItem;
  private final EntityDeletionOrUpdateAdapter<AppItem> __updateAdapterOfAppItem;

  public IconConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAppItem = new EntityInsertionAdapter<AppItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `icon_config` (`intent`,`title`,`icon`,`is_hided`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppItem value) {
        bindItem(stmt, value);
      }
    };
    this.__upsertAdapterOfAppItem = new EntityInsertionAdapter<AppItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `icon_config` (`intent`,`title`,`icon`,`is_hided`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppItem value) {
        bindItem(stmt, value);
      }
    };
    this.__deleteAdapterOfAppItem = new EntityDeletionOrUpdateAdapter<AppItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `icon_config` WHERE `intent` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppItem value) {
        stmt.bindString(1, keyOf(value));
      }
    };
    this.__updateAdapterOfAppItem = new EntityDeletionOrUpdateAdapter<AppItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `icon_config` SET `intent` = ?,`title` = ?,`icon` = ?,`is_hided` = ? WHERE `intent` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppItem value) {
        bindItem(stmt, value);
        // Placeholder 5 is the WHERE key, and it is the same keyOf value bound to placeholder 1.
        // The update therefore rewrites title, icon and flag in place and never moves a row to
        // another key.
        stmt.bindString(5, keyOf(value));
      }
    };
  }

  /**
   * Gives the text stored in the intent column. An intent with a component becomes its short
   * flattened name: package a.b with class a.b.Main gives "a.b/.Main". An intent without a
   * component is stored as its full intent URI. A null intent always yields the same fixed key, so
   * all items without an intent map to one key.
   */
  private static String keyOf(AppItem item) {
    if (item.intent == null) return "";
    ComponentName component = item.intent.getComponent();
    return component != null ? component.flattenToShortString() : item.intent.toUri(0);
  }

  /**
   * Turns a stored key back into an intent for readItem. A key with no colon is first tried as a
   * component name; unflattenFromString needs a slash and expands a leading dot, so "a.b/.Main"
   * becomes a.b/a.b.Main. Such a key always comes back as a fresh MAIN/LAUNCHER intent, so any
   * other action, flags or extras of the saved intent are not restored. A key with a colon, or one
   * without a slash, is parsed as an intent URI instead, and an unparsable URI gives a null intent
   * rather than an exception.
   */
  private static Intent intentOf(String key) {
    ComponentName component = key.contains(":") ? null : ComponentName.unflattenFromString(key);
    if (component != null) {
      return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
    }
    try {
      return Intent.parseUri(key, 0);
    } catch (URISyntaxException e) {
      return null;
    }
  }

  /**
   * Binds placeholders 1 to 4 in the column order of both INSERT statements; the update adapter
   * relies on the same order for its SET list.
   */
  private static void bindItem(SupportSQLiteStatement stmt, AppItem value) {
    stmt.bindString(1, keyOf(value));
    if (value.title == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.title);
    }
    if (value.icon == null) {
      stmt.bindNull(3);
    } else {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // PNG is lossless, so the quality value has no effect. The encoding runs on whatever thread
      // performs the write.
      value.icon.compress(Bitmap.CompressFormat.PNG, 100, out);
      stmt.bindBlob(3, out.toByteArray());
    }
    stmt.bindLong(4, value.enabled ? 0 : 1);
  }

  /**
   * Builds one AppItem from the cursor's current row. Columns are found by name, so the table's
   * column order does not matter, but a missing column throws.
   */
  private static AppItem readItem(Cursor cursor) {
    Intent intent = intentOf(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "intent")));
    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
    int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
    Bitmap icon = null;
    if (!cursor.isNull(iconIndex)) {
      byte[] bytes = cursor.getBlob(iconIndex);
      // decodeByteArray returns null for bytes it cannot decode, so a damaged blob reads back as
      // an item without an icon.
      icon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
    // Any non-zero is_hided counts as hidden; only 0 reads back as enabled.
    boolean hidden = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_hided")) != 0;
    return new AppItem(intent, title, icon, !hidden);
  }

  /**
   * Runs the query and reads every row into a list. The finally block closes the cursor and
   * releases the pooled RoomSQLiteQuery even when reading throws, so a statement passed here must
   * not be used again afterwards. A non-null signal lets a cancelled coroutine stop the query.
   */
  private List<AppItem> readAll(RoomSQLiteQuery statement, CancellationSignal signal) {
    final Cursor cursor = DBUtil.query(__db, statement, false, signal);
    try {
      final List<AppItem> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(readItem(cursor));
      }
      return result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /**
   * No match gives null. When several rows match, all are read and the first in cursor order is
   * kept.
   */
  private AppItem readFirst(RoomSQLiteQuery statement, CancellationSignal signal) {
    List<AppItem> list = readAll(statement, signal);
    return list.isEmpty() ? null : list.get(0);
  }

  /**
   * Exact-match lookup shared by queryByKey and queryByKeyAsync; readFirst later releases the
   * statement.
   */
  private static RoomSQLiteQuery byKey(String key) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM icon_config WHERE intent = ?", 1);
    statement.bindString(1, key);
    return statement;
  }

  public static List<Class<?>> getConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AppItem item) {
    // Room rejects blocking DAO calls made inside one of its suspending transactions, and this
    // check makes such a call fail at once.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfAppItem.insert(item);
      // Without this mark, endTransaction rolls back, so an exception from the adapter leaves the
      // table as it was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deleteAdapterOfAppItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPackage(final String packageName) {
    __db.assertNotSuspendingTransaction();
    // The pattern is the package followed by "/%". For package a.b it matches "a.b/.Main" and
    // "a.b/c.D" but not "a.bc/.X", because the slash must come right after the package. Keys
    // stored as intent URIs do not begin with the package, so they stay.
    final SupportSQLiteStatement stmt = __db.compileStatement(
        "DELETE FROM icon_config WHERE intent LIKE ? || '/%'");
    stmt.bindString(1, packageName);
    __db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppItem> queryAll() {
    __db.assertNotSuspendingTransaction();
    // Blocking read of every row in the table's scan order; an empty table gives an empty list.
    return readAll(RoomSQLiteQuery.acquire("SELECT * FROM icon_config", 0), null);
  }

  @Override
  public Object queryAllAsync(final Continuation $completion) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM icon_config", 0);
    // The same signal goes to CoroutinesRoom.execute and to the query, so cancelling the calling
    // coroutine also cancels the running query.
    final CancellationSignal signal = DBUtil.createCancellationSignal();
    // false means a plain read outside any transaction. The statement acquired above is released
    // by readAll once the callable has run.
    return CoroutinesRoom.execute(__db, false, signal, new Callable<List<AppItem>>() {
      @Override
      public List<AppItem> call() {
        return readAll(statement, signal);
      }
    }, $completion);
  }

  @Override
  public AppItem queryByKey(final String key) {
    __db.assertNotSuspendingTransaction();
    return readFirst(byKey(key), null);
  }

  @Override
  public Object queryByKeyAsync(final String key, final Continuation $completion) {
    final RoomSQLiteQuery statement = byKey(key);
    final CancellationSignal signal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, signal, new Callable<AppItem>() {
      @Override
      public AppItem call() {
        return readFirst(statement, signal);
      }
    }, $completion);
  }

  @Override
  public AppItem queryByPackage(final String packageName) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM icon_config WHERE intent LIKE ? || '/%' LIMIT 1", 1);
    statement.bindString(1, packageName);
    return readFirst(statement, null);
  }

  @Override
  public int countByKey(final String key) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM icon_config WHERE intent = ?", 1);
    statement.bindString(1, key);
    final Cursor cursor = DBUtil.query(__db, statement, false, null);
    try {
      // COUNT(*) yields exactly one row, so the result is the number of rows with this key, and 0
      // means none.
      return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public Object updateAsync(final AppItem item, final Continuation $completion) {
    // true only picks Room's transaction executor for the callable; the transaction itself is the
    // begin and end pair inside it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // saveConfig stores a config new to the table too (ChangeIconFragment), so this writes insert-or-replace.
          if (item != null) __upsertAdapterOfAppItem.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAsync(final AppItem item, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // A null item is a no-op: the empty transaction still commits and the call returns
          // normally.
          if (item != null) __upsertAdapterOfAppItem.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
