/*
 * Room implementation of the timer DAO over a `timers` table. Each public method wraps its work in
 * a Callable and passes it to CoroutinesRoom.execute. Reads pass a cancellation signal and the
 * transaction flag false. Writes pass the flag true, and their static helpers also open an
 * explicit transaction. The read helpers map cursor rows column by column into Timer objects, and
 * the write helpers run prepared statements. One TimerStateConverter is used both when binding and
 * when reading, so a state is written and parsed through the same text form.
 */
package app.timer.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;

import converters.TimerStateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TimerDaoImpl implements TimerDao {
   private final RoomDatabase database;
   /**
    * Prepared once per DAO and reused by every insertTimer call.
    */
   private final EntityInsertionAdapter insertAdapter;
   private final EntityDeletionOrUpdateAdapter deleteAdapter;
   /**
    * Shared statement reused by deleteTimer; each use must be paired with acquire and release.
    */
   private final SharedSQLiteStatement deleteStatement;
   private final TimerStateConverter converter = new TimerStateConverter();

   public TimerDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<Timer>(database) {
         @Override
         protected String createQuery() {
            // INSERT OR REPLACE overwrites any row with the same id. nullif(?, 0) stores an id of
            // 0 as NULL, leaving the key to be generated, while a nonzero id such as 5 replaces
            // row 5.
            return "INSERT OR REPLACE INTO `timers` (`id`,`seconds`,`state`,`vibrate`,`soundUri`,`soundTitle`,`label`,`createdAt`,`channelId`,`oneShot`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Timer entity) {
            // Bind indexes 1 to 10 must follow the column order in the query text above;
            // reordering either side silently shifts values into the wrong columns.
            statement.bindLong(1, (long)entity.getId());
            statement.bindLong(2, (long)entity.getSeconds());
            // The state is stored as the converter's text form; a null result is written as SQL
            // NULL.
            String state = TimerDaoImpl.this.converter.fromState(entity.getState());
            if (state == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, state);
            }

            // Booleans are stored as 1 or 0; the read helpers treat any nonzero value as true.
            statement.bindLong(4, (long)(entity.getVibrate() ? 1 : 0));
            if (entity.getSoundUri() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getSoundUri());
            }

            if (entity.getSoundTitle() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getSoundTitle());
            }

            if (entity.getLabel() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getLabel());
            }

            // getAllTimers sorts by this value, newest first.
            statement.bindLong(8, entity.getCreatedAt());
            if (entity.getChannelId() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getChannelId());
            }

            statement.bindLong(10, (long)(entity.getOneShot() ? 1 : 0));
         }
      };
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Timer>(database) {
         @Override
         protected String createQuery() {
            return "DELETE FROM `timers` WHERE `id` = ?";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Timer entity) {
            statement.bindLong(1, (long)entity.getId());
         }
      };
      this.deleteStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM timers WHERE id=?";
         }
      };
   }

   /**
    * Runs the prepared query and builds one Timer per row in cursor order. The finally block
    * closes the cursor and releases the query, so the RoomSQLiteQuery passed in must not be used
    * after this call.
    */
   private static final List queryAllTimers(RoomSQLiteQuery query, TimerDaoImpl dao) {
      Cursor _stmt = DBUtil.query(dao.database, query, false, null);

      List result;
      try {
         // Each lookup throws if the column is absent from the result, so a schema without one of
         // these ten columns fails here, before any row is read.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_stmt, "seconds");
         int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_stmt, "state");
         int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_stmt, "vibrate");
         int _cursorIndexOfSoundUri = CursorUtil.getColumnIndexOrThrow(_stmt, "soundUri");
         int _cursorIndexOfSoundTitle = CursorUtil.getColumnIndexOrThrow(_stmt, "soundTitle");
         int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_stmt, "label");
         int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_stmt, "createdAt");
         int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_stmt, "channelId");
         int _cursorIndexOfOneShot = CursorUtil.getColumnIndexOrThrow(_stmt, "oneShot");
         // Presized to the row count, which avoids regrowing the list during the loop.
         List _result = new ArrayList(_stmt.getCount());

         while (_stmt.moveToNext()) {
            Timer _item;
            int _tmpId = _stmt.getInt(_cursorIndexOfId);
            int _tmpSeconds = _stmt.getInt(_cursorIndexOfSeconds);
            String _tmp;
            if (_stmt.isNull(_cursorIndexOfState)) {
               _tmp = null;
            } else {
               _tmp = _stmt.getString(_cursorIndexOfState);
            }

            // A NULL state column reaches the converter as null, and the converter decides what
            // that maps to.
            TimerState _tmpState = dao.converter.toState(_tmp);
            boolean _tmpVibrate;
            // Any nonzero integer reads as true; for example, 2 yields true and 0 yields false.
            if (_stmt.getInt(_cursorIndexOfVibrate) != 0) {
               _tmpVibrate = true;
            } else {
               _tmpVibrate = false;
            }

            String _tmpSoundUri;
            if (_stmt.isNull(_cursorIndexOfSoundUri)) {
               _tmpSoundUri = null;
            } else {
               _tmpSoundUri = _stmt.getString(_cursorIndexOfSoundUri);
            }

            String _tmpSoundTitle;
            if (_stmt.isNull(_cursorIndexOfSoundTitle)) {
               _tmpSoundTitle = null;
            } else {
               _tmpSoundTitle = _stmt.getString(_cursorIndexOfSoundTitle);
            }

            String _tmpLabel;
            if (_stmt.isNull(_cursorIndexOfLabel)) {
               _tmpLabel = null;
            } else {
               _tmpLabel = _stmt.getString(_cursorIndexOfLabel);
            }

            long _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            String _tmpChannelId;
            if (_stmt.isNull(_cursorIndexOfChannelId)) {
               _tmpChannelId = null;
            } else {
               _tmpChannelId = _stmt.getString(_cursorIndexOfChannelId);
            }

            boolean _tmpOneShot;
            if (_stmt.getInt(_cursorIndexOfOneShot) != 0) {
               _tmpOneShot = true;
            } else {
               _tmpOneShot = false;
            }

            _item = new Timer(_tmpId, _tmpSeconds, _tmpState, _tmpVibrate, _tmpSoundUri, _tmpSoundTitle, _tmpLabel, _tmpCreatedAt, _tmpChannelId, _tmpOneShot);
            _result.add(_item);
         }

         result = _result;
      } finally {
         _stmt.close();
         query.release();
      }

      return result;
   }

   /**
    * Binds the id into the shared statement and runs the delete inside a transaction. The outer
    * finally returns the statement even if starting the transaction throws. An id with no row
    * deletes nothing; the affected-row count is ignored.
    */
   private static final Unit deleteTimerById(int id, SharedSQLiteStatement deleteStatement, TimerDaoImpl dao) {
      SupportSQLiteStatement _stmt = deleteStatement.acquire();
      _stmt.bindLong(1, (long)id);

      try {
         dao.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            // Marks the transaction for commit; without it, endTransaction would roll the delete
            // back.
            dao.database.setTransactionSuccessful();
         } finally {
            dao.database.endTransaction();
         }
      } finally {
         deleteStatement.release(_stmt);
      }

      return Unit.INSTANCE;
   }

   /**
    * Inserts inside a transaction and returns the row id reported by insertAndReturnId, which a
    * caller can use to learn the key generated for an id of 0.
    */
   private static final Long insertTimerInTransaction(TimerDaoImpl dao, Timer timer) {
      dao.database.beginTransaction();

      Long result;
      try {
         result = dao.insertAdapter.insertAndReturnId(timer);
         dao.database.setTransactionSuccessful();
      } finally {
         dao.database.endTransaction();
      }

      return result;
   }

   /**
    * Reads at most the first row, so the result is null when no timer has that id. Like
    * queryAllTimers, it closes the cursor and releases the query in finally.
    */
   private static final Timer queryTimerById(RoomSQLiteQuery query, TimerDaoImpl dao) {
      Cursor _stmt = DBUtil.query(dao.database, query, false, null);

      Timer result;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_stmt, "seconds");
         int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_stmt, "state");
         int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_stmt, "vibrate");
         int _cursorIndexOfSoundUri = CursorUtil.getColumnIndexOrThrow(_stmt, "soundUri");
         int _cursorIndexOfSoundTitle = CursorUtil.getColumnIndexOrThrow(_stmt, "soundTitle");
         int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_stmt, "label");
         int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_stmt, "createdAt");
         int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_stmt, "channelId");
         int _cursorIndexOfOneShot = CursorUtil.getColumnIndexOrThrow(_stmt, "oneShot");
         Timer _result = null;
         // When the cursor is empty, moveToFirst is false and the result stays null.
         if (_stmt.moveToFirst()) {
            int _tmpId = _stmt.getInt(_cursorIndexOfId);
            int _tmpSeconds = _stmt.getInt(_cursorIndexOfSeconds);
            String _tmp;
            if (_stmt.isNull(_cursorIndexOfState)) {
               _tmp = null;
            } else {
               _tmp = _stmt.getString(_cursorIndexOfState);
            }

            TimerState _tmpState = dao.converter.toState(_tmp);
            boolean _tmpVibrate;
            if (_stmt.getInt(_cursorIndexOfVibrate) != 0) {
               _tmpVibrate = true;
            } else {
               _tmpVibrate = false;
            }

            String _tmpSoundUri;
            if (_stmt.isNull(_cursorIndexOfSoundUri)) {
               _tmpSoundUri = null;
            } else {
               _tmpSoundUri = _stmt.getString(_cursorIndexOfSoundUri);
            }

            String _tmpSoundTitle;
            if (_stmt.isNull(_cursorIndexOfSoundTitle)) {
               _tmpSoundTitle = null;
            } else {
               _tmpSoundTitle = _stmt.getString(_cursorIndexOfSoundTitle);
            }

            String _tmpLabel;
            if (_stmt.isNull(_cursorIndexOfLabel)) {
               _tmpLabel = null;
            } else {
               _tmpLabel = _stmt.getString(_cursorIndexOfLabel);
            }

            long _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            String _tmpChannelId = _stmt.isNull(_cursorIndexOfChannelId)
               ? null
               : _stmt.getString(_cursorIndexOfChannelId);
            boolean _tmpOneShot;
            if (_stmt.getInt(_cursorIndexOfOneShot) != 0) {
               _tmpOneShot = true;
            } else {
               _tmpOneShot = false;
            }

            _result = new Timer(_tmpId, _tmpSeconds, _tmpState, _tmpVibrate, _tmpSoundUri, _tmpSoundTitle, _tmpLabel, _tmpCreatedAt, _tmpChannelId, _tmpOneShot);
         }

         result = _result;
      } finally {
         _stmt.close();
         query.release();
      }

      return result;
   }

   @Override
   public Object getAllTimers(Continuation completion) {
      String _sql = "SELECT * FROM timers ORDER BY createdAt DESC";
      // Zero bind arguments, since the SQL has no placeholders.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // Lets cancelling the calling coroutine abort the running query.
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      // false tells Room not to run this read in a transaction.
      return CoroutinesRoom.execute(
         this.database,
         false,
         cancellationSignal,
         new Callable<List>() {
            @Override
            public List call() {
               return TimerDaoImpl.queryAllTimers(_statement, TimerDaoImpl.this);
            }
         },
         completion
      );
   }

   @Override
   public Object deleteTimer(int id, Continuation completion) {
      // true marks a write; no cancellation signal is given, so the delete is not aborted by
      // cancellation.
      return CoroutinesRoom.execute(
         this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
               return TimerDaoImpl.deleteTimerById(id, TimerDaoImpl.this.deleteStatement, TimerDaoImpl.this);
            }
         },
         completion
      );
   }

   @Override
   public Object insertTimer(Timer timer, Continuation completion) {
      return CoroutinesRoom.execute(
         this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
               return TimerDaoImpl.insertTimerInTransaction(TimerDaoImpl.this, timer);
            }
         },
         completion
      );
   }

   @Override
   public Object getTimerById(int id, Continuation completion) {
      String _sql = "SELECT * FROM timers WHERE id=?";
      // One placeholder, bound to the requested id on the next line.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      _statement.bindLong(1, (long)id);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(
         this.database,
         false,
         cancellationSignal,
         new Callable<Timer>() {
            @Override
            public Timer call() {
               return TimerDaoImpl.queryTimerById(_statement, TimerDaoImpl.this);
            }
         },
         completion
      );
   }

   /**
    * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
    */
   public static final List emptyTimerList() {
      return Collections.emptyList();
   }
}
