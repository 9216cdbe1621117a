/*
 * Implements the world clock DAO by hand against Room's runtime. Three statement adapters share
 * one binding helper, and every operation is handed to CoroutinesRoom.execute, which runs its
 * Callable on Room's executor and resumes the suspended Kotlin caller with the result. Insert and
 * upsert differ only in the SQL conflict clause, IGNORE versus REPLACE, and go through the same
 * transactional helper. Reads map cursor columns by name into WorldClock objects.
 */
package worldclock;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.worldclock.WorldClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room access to the world_clock table, written like the other DAO implementations of ClockDatabase.
 */
public final class WorldClockDao_Impl implements WorldClockDao {
    /**
     * Every adapter below is bound to this database and keeps its compiled statement for reuse.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<WorldClock> __insertionAdapterOfWorldClock;
    private final EntityInsertionAdapter<WorldClock> __upsertAdapterOfWorldClock;
    private final EntityDeletionOrUpdateAdapter<WorldClock> __deletionAdapterOfWorldClock;

    public WorldClockDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWorldClock = new EntityInsertionAdapter<WorldClock>(__db) {
            @Override
            protected String createQuery() {
                // With IGNORE, a row that conflicts with an existing one is skipped, and
                // insertAndReturnId then yields -1.
                return "INSERT OR IGNORE INTO `world_clock` (`timezone_id`,`name`,`country`,`order`,`widgetId`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, WorldClock value) {
                bindWorldClock(statement, value);
            }
        };
        this.__upsertAdapterOfWorldClock = new EntityInsertionAdapter<WorldClock>(__db) {
            @Override
            protected String createQuery() {
                // REPLACE removes the conflicting row before inserting, so the returned id is the
                // new row's.
                return "INSERT OR REPLACE INTO `world_clock` (`timezone_id`,`name`,`country`,`order`,`widgetId`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, WorldClock value) {
                bindWorldClock(statement, value);
            }
        };
        this.__deletionAdapterOfWorldClock = new EntityDeletionOrUpdateAdapter<WorldClock>(__db) {
            @Override
            protected String createQuery() {
                // Only the key column is bound, so the other fields of the passed object play no
                // part in the match.
                return "DELETE FROM `world_clock` WHERE `timezone_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, WorldClock value) {
                statement.bindString(1, value.getTimezoneId());
            }
        };
    }

    /**
     * Bind indexes follow the column list of both INSERT statements, 1 to 5; reordering either
     * side would write fields into the wrong columns. bindString rejects null, so every string
     * field must be non-null.
     */
    private static void bindWorldClock(SupportSQLiteStatement statement, WorldClock value) {
        statement.bindString(1, value.getTimezoneId());
        statement.bindString(2, value.getName());
        statement.bindString(3, value.getCountry());
        // The order is bound as a long, and getAll reads it back with getInt.
        statement.bindLong(4, value.getOrder());
        statement.bindLong(5, value.getWidgetId());
    }

    @Override
    public Object insert(final WorldClock worldClock, Continuation<? super Long> $completion) {
        return insertWith(__insertionAdapterOfWorldClock, worldClock, $completion);
    }

    @Override
    public Object upsert(final WorldClock worldClock, Continuation<? super Long> $completion) {
        return insertWith(__upsertAdapterOfWorldClock, worldClock, $completion);
    }

    /**
     * Begins a transaction, inserts, marks it successful and ends it; if insertAndReturnId throws,
     * setTransactionSuccessful is never reached and endTransaction in the finally rolls back.
     */
    private Object insertWith(final EntityInsertionAdapter<WorldClock> adapter, final WorldClock worldClock,
            Continuation<? super Long> $completion) {
        // true marks the work as a transaction, so Room runs it on its transaction executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    final Long _result = adapter.insertAndReturnId(worldClock);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final WorldClock worldClock, Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle returns the number of rows the DELETE affected, 0 when no row had
                    // that time zone.
                    int _total = __deletionAdapterOfWorldClock.handle(worldClock);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(Continuation<? super List<WorldClock>> $completion) {
        // The query has no bind arguments, so it is acquired with 0 slots; the finally below
        // returns it to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM world_clock ORDER BY `order`", 0);
        // Lets a cancelled coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: a plain read, not wrapped in a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WorldClock>>() {
            @Override
            public List<WorldClock> call() throws Exception {
                // Each column index is looked up once by name before the loop; a missing column
                // throws instead of reading the wrong data.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_id");
                    final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _country = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _order = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _widgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
                    // Sized to the row count; an empty table yields an empty list, never null.
                    final List<WorldClock> _result = new ArrayList<WorldClock>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Argument order must match WorldClock's constructor: time zone id, name,
                        // country, order, widget id.
                        _result.add(new WorldClock(_cursor.getString(_id), _cursor.getString(_name),
                                _cursor.getString(_country), _cursor.getInt(_order), _cursor.getLong(_widgetId)));
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement in finally frees both even
                    // when mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * No type converters are needed, because every column maps to a string or a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
