/*
 * Implements the alarm data access on a Room database by turning each call into SQL on one shared
 * RoomDatabase, run through CoroutinesRoom.execute so the result reaches the caller's
 * Continuation. The five write methods pass true to execute and also wrap their work in an
 * explicit begin, set-successful, end transaction, so a thrown exception skips the success mark
 * and rolls the change back. The four read methods pass false, acquire a pooled RoomSQLiteQuery
 * and a cursor, and map rows to Alarm. They then close the cursor and release the query in a
 * finally block. The constructor builds the reusable insert, delete and update helpers that the
 * write methods share.
 */
package alarm;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import model.Alarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AlarmDaoImpl implements AlarmDao {
    /**
     * The one database every adapter, shared statement and query below is bound to; all
     * transactions begin and end on it.
     */
    private final RoomDatabase __db;

    /**
     * Conflict policy REPLACE, used only by insert: writing an Alarm whose nonzero id already
     * exists overwrites that row instead of failing.
     */
    private final EntityInsertionAdapter<Alarm> __insertionAdapterOfAlarm;

    /**
     * Conflict policy ABORT, used only by insertAll: a clashing id throws, and because the throw
     * skips setTransactionSuccessful, the whole batch is rolled back.
     */
    private final EntityInsertionAdapter<Alarm> __insertionAdapterOfAlarm_1;

    /**
     * Deletes by id alone, so only the id of the passed Alarm matters.
     */
    private final EntityDeletionOrUpdateAdapter<Alarm> __deletionAdapterOfAlarm;

    /**
     * Compiled once and handed out through acquire and release, so repeated setEnabled calls reuse
     * one statement when it is free.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetEnabled;

    /**
     * Same reuse scheme as the setEnabled statement, for the days column.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDays;

    /**
     * Only stores the database and builds the helpers; no SQL runs until a method's callable is
     * executed.
     */
    public AlarmDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAlarm = new EntityInsertionAdapter<Alarm>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) sends NULL in place of an id of 0, so an Alarm with id 0 does not
                // claim key 0. Any nonzero id is written as given and, under OR REPLACE, replaces
                // the row that has it.
                return "INSERT OR REPLACE INTO `alarm` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`,`oneShot`,`snooze`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Alarm value) {
                // Placeholder positions 1 to 10 follow the column list in the INSERT text, so
                // reordering one without the other stores values in the wrong columns.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTimeInMinutes());
                statement.bindLong(3, value.getDays());
                // Booleans are stored as 1 or 0. The readers turn any nonzero value back into
                // true, and getEnabled and countEnabled match exactly 1.
                final int _tmp = value.isEnabled() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1 = value.getVibrate() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                // The three string columns may hold NULL, so a null field is bound with bindNull
                // rather than handed to bindString.
                if (value.getSoundTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSoundTitle());
                }
                if (value.getSoundUri() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getSoundUri());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLabel());
                }
                final int _tmp_2 = value.getOneShot() ? 1 : 0;
                statement.bindLong(9, _tmp_2);
                final int _tmp_3 = value.getSnooze() ? 1 : 0;
                statement.bindLong(10, _tmp_3);
            }
        };
        this.__insertionAdapterOfAlarm_1 = new EntityInsertionAdapter<Alarm>(__db) {
            @Override
            protected String createQuery() {
                // Same column list and nullif handling as the replace adapter; only the conflict
                // clause differs.
                return "INSERT OR ABORT INTO `alarm` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`,`oneShot`,`snooze`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Alarm value) {
                // Binding is identical to the replace adapter, so a change to Alarm's columns must
                // be made in both bind methods and in both queries.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTimeInMinutes());
                statement.bindLong(3, value.getDays());
                final int _tmp = value.isEnabled() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1 = value.getVibrate() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                if (value.getSoundTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSoundTitle());
                }
                if (value.getSoundUri() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getSoundUri());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLabel());
                }
                final int _tmp_2 = value.getOneShot() ? 1 : 0;
                statement.bindLong(9, _tmp_2);
                final int _tmp_3 = value.getSnooze() ? 1 : 0;
                statement.bindLong(10, _tmp_3);
            }
        };
        this.__deletionAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `alarm` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Alarm value) {
                // Binds only the id; an Alarm with the right id and stale other fields still
                // deletes the row.
                statement.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfSetEnabled = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the 1 or 0 flag and placeholder 2 is the id, the order
                // setEnabled binds them in.
                final String _query = "UPDATE alarm SET isEnabled = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDays = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the days value and placeholder 2 is the id, matching the bind
                // order in updateDays.
                final String _query = "UPDATE alarm SET days = ? WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Completes with the long that insertAndReturnId reports for the written row. For id 0 the key
     * comes from the database through nullif; for a nonzero id the stored row carries that id.
     */
    @Override
    public Object insert(final Alarm alarm, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally rolls back, so no half-written row is kept.
                __db.beginTransaction();
                try {
                    final Long _result = __insertionAdapterOfAlarm.insertAndReturnId(alarm);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
   /**
    * Returns Collections.emptyList() as a raw List; that list is immutable, so any add on it
    * throws UnsupportedOperationException.
    */
   public static List emptyList() {
        List it = Collections.emptyList();
        return it;
    }

    /**
     * Inserts every alarm of the list in one transaction and completes with Unit. An empty list
     * commits an empty transaction, and one conflicting id discards the whole batch.
     */
    @Override
    public Object insertAll(final List<Alarm> alarms, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Runs the ABORT adapter once per element inside the same transaction; an
                    // exception here leaves setTransactionSuccessful unreached.
                    __insertionAdapterOfAlarm_1.insert(alarms);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Completes with the number of rows removed, which is 0 when no row has the alarm's id; a
     * missing row is not an error.
     */
    @Override
    public Object delete(final Alarm alarm, Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the id, runs the DELETE and returns its affected-row count.
                    int _total = __deletionAdapterOfAlarm.handle(alarm);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Completes with the number of rows whose flag was written: 1 for an existing id and 0 for an
     * unknown one. Nothing else in the row changes.
     */
    @Override
    public Object setEnabled(final int id, final boolean isEnabled,
            Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Binding happens before the transaction starts. The outer finally returns the
                // statement to the shared holder even when the update or the transaction throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfSetEnabled.acquire();
                int _argIndex = 1;
                // Example: isEnabled true and id 7 bind 1 and 7, executing UPDATE alarm SET
                // isEnabled = 1 WHERE id = 7.
                final int _tmp = isEnabled ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, id);
                try {
                    __db.beginTransaction();
                    try {
                        // executeUpdateDelete yields the changed-row count, which is boxed and
                        // returned after the commit mark.
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfSetEnabled.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Writes days exactly as given, with no range check, and completes with the changed-row count,
     * 0 for an unknown id.
     */
    @Override
    public Object updateDays(final int id, final int days, Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Same acquire, bind, transact, release order as setEnabled; release must stay in
                // the outer finally so a failed update does not keep the statement.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDays.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, days);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, id);
                try {
                    __db.beginTransaction();
                    try {
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateDays.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Completes with every alarm, ordered by timeInMinutes from smallest to largest, or with an
     * empty list when the table has no rows.
     */
    @Override
    public Object getAll(Continuation<? super List<Alarm>> $completion) {
        final String _sql = "SELECT * FROM alarm ORDER BY timeInMinutes";
        // Zero bind arguments. The query object comes from Room's pool and goes back through
        // release in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Handed to CoroutinesRoom.execute, which can use it to stop the running query when the
        // calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Alarm>>() {
            @Override
            public List<Alarm> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query. getColumnIndexOrThrow
                    // fails fast if a column is renamed or missing instead of reading the wrong
                    // one.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTimeInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMinutes");
                    final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
                    final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
                    final int _cursorIndexOfSoundTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "soundTitle");
                    final int _cursorIndexOfSoundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUri");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfOneShot = CursorUtil.getColumnIndexOrThrow(_cursor, "oneShot");
                    final int _cursorIndexOfSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
                    // Capacity is set to the cursor's row count, so adding the mapped rows does
                    // not need to grow the list.
                    final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Alarm _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpTimeInMinutes;
                        _tmpTimeInMinutes = _cursor.getInt(_cursorIndexOfTimeInMinutes);
                        final int _tmpDays;
                        _tmpDays = _cursor.getInt(_cursorIndexOfDays);
                        final boolean _tmpIsEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                        // Any nonzero stored value reads as true; only 0 reads as false.
                        _tmpIsEnabled = _tmp != 0;
                        final boolean _tmpVibrate;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVibrate);
                        _tmpVibrate = _tmp_1 != 0;
                        final String _tmpSoundTitle;
                        // SQL NULL becomes a Java null; a non-null column is read as its string.
                        if (_cursor.isNull(_cursorIndexOfSoundTitle)) {
                            _tmpSoundTitle = null;
                        } else {
                            _tmpSoundTitle = _cursor.getString(_cursorIndexOfSoundTitle);
                        }
                        final String _tmpSoundUri;
                        if (_cursor.isNull(_cursorIndexOfSoundUri)) {
                            _tmpSoundUri = null;
                        } else {
                            _tmpSoundUri = _cursor.getString(_cursorIndexOfSoundUri);
                        }
                        final String _tmpLabel;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        }
                        final boolean _tmpOneShot;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOneShot);
                        _tmpOneShot = _tmp_2 != 0;
                        final boolean _tmpSnooze;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfSnooze);
                        _tmpSnooze = _tmp_3 != 0;
                        // Argument order must match the Alarm constructor, the same order as the
                        // INSERT column list.
                        _item = new Alarm(_tmpId,_tmpTimeInMinutes,_tmpDays,_tmpIsEnabled,_tmpVibrate,_tmpSoundTitle,_tmpSoundUri,_tmpLabel,_tmpOneShot,_tmpSnooze);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs whether mapping succeeds or throws: the cursor is closed first, then
                    // the query goes back to the pool for reuse.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Same row mapping as getAll, restricted to rows whose isEnabled is exactly 1 and without
     * ORDER BY, so the list order is whatever SQLite returns.
     */
    @Override
    public Object getEnabled(Continuation<? super List<Alarm>> $completion) {
        final String _sql = "SELECT * FROM alarm WHERE isEnabled = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Alarm>>() {
            @Override
            public List<Alarm> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTimeInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMinutes");
                    final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
                    final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
                    final int _cursorIndexOfSoundTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "soundTitle");
                    final int _cursorIndexOfSoundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUri");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfOneShot = CursorUtil.getColumnIndexOrThrow(_cursor, "oneShot");
                    final int _cursorIndexOfSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
                    final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Alarm _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpTimeInMinutes;
                        _tmpTimeInMinutes = _cursor.getInt(_cursorIndexOfTimeInMinutes);
                        final int _tmpDays;
                        _tmpDays = _cursor.getInt(_cursorIndexOfDays);
                        final boolean _tmpIsEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                        _tmpIsEnabled = _tmp != 0;
                        final boolean _tmpVibrate;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVibrate);
                        _tmpVibrate = _tmp_1 != 0;
                        final String _tmpSoundTitle;
                        if (_cursor.isNull(_cursorIndexOfSoundTitle)) {
                            _tmpSoundTitle = null;
                        } else {
                            _tmpSoundTitle = _cursor.getString(_cursorIndexOfSoundTitle);
                        }
                        final String _tmpSoundUri;
                        if (_cursor.isNull(_cursorIndexOfSoundUri)) {
                            _tmpSoundUri = null;
                        } else {
                            _tmpSoundUri = _cursor.getString(_cursorIndexOfSoundUri);
                        }
                        final String _tmpLabel;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        }
                        final boolean _tmpOneShot;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOneShot);
                        _tmpOneShot = _tmp_2 != 0;
                        final boolean _tmpSnooze;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfSnooze);
                        _tmpSnooze = _tmp_3 != 0;
                        _item = new Alarm(_tmpId,_tmpTimeInMinutes,_tmpDays,_tmpIsEnabled,_tmpVibrate,_tmpSoundTitle,_tmpSoundUri,_tmpLabel,_tmpOneShot,_tmpSnooze);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object countEnabled(Continuation<? super Integer> $completion) {
        // COUNT yields one row even on an empty table, so the usual result is an integer such as 0
        // or 3.
        final String _sql = "SELECT COUNT(id) FROM alarm WHERE isEnabled = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // A missing row or a NULL first column gives null rather than 0, so callers
                    // unboxing the Integer must allow for null.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Completes with the Alarm whose id matches, or null when there is none. If several rows
     * matched, only the first would be mapped.
     */
    @Override
    public Object getById(final int id, Continuation<? super Alarm> $completion) {
        final String _sql = "SELECT * FROM alarm WHERE id = ?";
        // One bind slot is reserved for the id, and the id is bound here before the callable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Alarm>() {
            @Override
            public Alarm call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTimeInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMinutes");
                    final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
                    final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
                    final int _cursorIndexOfSoundTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "soundTitle");
                    final int _cursorIndexOfSoundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUri");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfOneShot = CursorUtil.getColumnIndexOrThrow(_cursor, "oneShot");
                    final int _cursorIndexOfSnooze = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze");
                    final Alarm _result;
                    // moveToFirst returns false on an empty result, which leads to the null result
                    // instead of an exception.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpTimeInMinutes;
                        _tmpTimeInMinutes = _cursor.getInt(_cursorIndexOfTimeInMinutes);
                        final int _tmpDays;
                        _tmpDays = _cursor.getInt(_cursorIndexOfDays);
                        final boolean _tmpIsEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                        _tmpIsEnabled = _tmp != 0;
                        final boolean _tmpVibrate;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVibrate);
                        _tmpVibrate = _tmp_1 != 0;
                        final String _tmpSoundTitle;
                        if (_cursor.isNull(_cursorIndexOfSoundTitle)) {
                            _tmpSoundTitle = null;
                        } else {
                            _tmpSoundTitle = _cursor.getString(_cursorIndexOfSoundTitle);
                        }
                        final String _tmpSoundUri;
                        if (_cursor.isNull(_cursorIndexOfSoundUri)) {
                            _tmpSoundUri = null;
                        } else {
                            _tmpSoundUri = _cursor.getString(_cursorIndexOfSoundUri);
                        }
                        final String _tmpLabel;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        }
                        final boolean _tmpOneShot;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOneShot);
                        _tmpOneShot = _tmp_2 != 0;
                        final boolean _tmpSnooze;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfSnooze);
                        _tmpSnooze = _tmp_3 != 0;
                        _result = new Alarm(_tmpId,_tmpTimeInMinutes,_tmpDays,_tmpIsEnabled,_tmpVibrate,_tmpSoundTitle,_tmpSoundUri,_tmpLabel,_tmpOneShot,_tmpSnooze);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
