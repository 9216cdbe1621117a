/*
 * Stores and reads TrackingEvent rows in the tracking_events table of a Room database through the
 * EventStore interface. The constructor builds three reusable statements over the one database: an
 * INSERT OR REPLACE whose 31 placeholders are filled from an event's fields, a DELETE keyed on
 * eid, and a DELETE that takes every row. Each write method wraps its statement in an explicit
 * begin, mark-successful, end transaction, so an exception leaves the table as it was. getEvents
 * returns LiveData that reruns a SELECT * query whenever Room reports that tracking_events
 * changed, rebuilding a TrackingEvent from each cursor row.
 */
package app.tracking;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class TrackingEventDaoImpl implements EventStore {
   /**
    * Shared by all three statements and by the query path; every transaction and the invalidation
    * tracker used below come from this one instance.
    */
   private final RoomDatabase database;
   /**
    * Compiled once and reused; for each event it writes, the adapter binds all 31 parameters
    * afresh before executing.
    */
   private final EntityInsertionAdapter<TrackingEvent> insertionAdapter;
   /**
    * Binds only the eid, so two events with equal eid values match the same row here however much
    * their other fields differ.
    */
   private final EntityDeletionOrUpdateAdapter<TrackingEvent> deletionAdapter;
   /**
    * Takes no parameters; its SQL removes every row of tracking_events at once.
    */
   private final SharedSQLiteStatement clearAdapter;

   public TrackingEventDaoImpl(final RoomDatabase db) {
      this.database = db;
      this.insertionAdapter = new EntityInsertionAdapter<TrackingEvent>(db) {
         @Override
         public String createQuery() {
            // An eid of 0 reaches the table as NULL through nullif(?, 0), while any other eid is
            // written as given. Because of OR REPLACE, a row that conflicts with a stored one on a
            // unique constraint replaces it instead of making the insert fail.
            return "INSERT OR REPLACE INTO `tracking_events` (`eid`,`bundleId`,`platform`,`eventTime`,`eventName`,`advertisingId`,`userId`,`experimentId`,`variant`,`screen`,`screenName`,`actionScreen`,`actionType`,`actionName`,`activeDay`,`adPlace`,`adType`,`adEvent`,`adUnitId`,`eventParams`,`note`,`deviceId`,`deviceType`,`deviceBrand`,`deviceModel`,`deviceName`,`osVersion`,`locale`,`appVersion`,`appVersionCode`,`hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TrackingEvent event) {
            // Room calls bind once per event just before executing the compiled statement, so
            // every field must be bound here on each call.
            this.bindEvent(statement, event);
         }

         public void bindEvent(SupportSQLiteStatement statement, TrackingEvent event) {
            // Positions are 1-based and follow the column list in createQuery one to one: eid is
            // 1, bundleId 2, platform 3, and so on up to hash at 31. Moving a bind without moving
            // its column in the SQL silently writes values into the wrong columns.
            statement.bindLong(1, event.eid);
            String value = event.bundleId;
            // Each String field takes the same two-way branch: a null field is stored as SQL NULL
            // through bindNull, anything else through bindString. For example, an event with no
            // userId writes NULL into position 7.
            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            value = event.platform;
            if (value == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value);
            }

            // Number fields such as eventTime go straight to bindLong with no null branch.
            statement.bindLong(4, event.eventTime);
            value = event.eventName;
            if (value == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value);
            }

            value = event.advertisingId;
            if (value == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value);
            }

            value = event.userId;
            if (value == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value);
            }

            // experimentId and variant sit at 8 and 9, between userId and screen, matching their
            // place in the column list.
            statement.bindLong(8, event.experimentId);
            statement.bindLong(9, event.variant);
            value = event.screen;
            if (value == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value);
            }

            value = event.screenName;
            if (value == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value);
            }

            value = event.actionScreen;
            if (value == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value);
            }

            value = event.actionType;
            if (value == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, value);
            }

            value = event.actionName;
            if (value == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value);
            }

            // activeDay is position 15, the only number between the action strings and the ad
            // strings.
            statement.bindLong(15, event.activeDay);
            value = event.adPlace;
            if (value == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, value);
            }

            value = event.adType;
            if (value == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, value);
            }

            value = event.adEvent;
            if (value == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, value);
            }

            value = event.adUnitId;
            if (value == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, value);
            }

            value = event.eventParams;
            if (value == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, value);
            }

            value = event.note;
            if (value == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, value);
            }

            value = event.deviceId;
            if (value == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, value);
            }

            value = event.deviceType;
            if (value == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, value);
            }

            value = event.deviceBrand;
            if (value == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, value);
            }

            value = event.deviceModel;
            if (value == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, value);
            }

            value = event.deviceName;
            if (value == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, value);
            }

            value = event.osVersion;
            if (value == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, value);
            }

            value = event.locale;
            if (value == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, value);
            }

            value = event.appVersion;
            if (value == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, value);
            }

            // appVersionCode is bound as a number at 30, just before hash.
            statement.bindLong(30, event.appVersionCode);
            // hash is the last placeholder, 31; the count of question marks in createQuery must
            // stay equal to the number of binds here.
            value = event.hash;
            if (value == null) {
               statement.bindNull(31);
            } else {
               statement.bindString(31, value);
            }

         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TrackingEvent>(db) {
         @Override
         public String createQuery() {
            // The single placeholder is filled from the event's eid, so the statement affects at
            // most the rows whose eid equals that value.
            return "DELETE FROM `tracking_events` WHERE `eid` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TrackingEvent event) {
            this.bindEvent(statement, event);
         }

         public void bindEvent(SupportSQLiteStatement statement, TrackingEvent event) {
            // Only position 1 exists in this statement, so every other field of the event is
            // ignored.
            statement.bindLong(1, event.eid);
         }
      };
      this.clearAdapter = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            // Takes no arguments, so it needs no bind method.
            return "DELETE FROM tracking_events";
         }
      };
   }

   @Override
   public void insertEvents(List<TrackingEvent> events) {
      // Throws if the calling thread is inside a suspending Room transaction, where this blocking
      // call is not allowed.
      this.database.assertNotSuspendingTransaction();
      // Changes below are committed only if setTransactionSuccessful runs; an exception skips it,
      // and endTransaction in finally then rolls back every change made for the list.
      this.database.beginTransaction();

      try {
         this.deletionAdapter.handleMultiple(events);
         // Reached only after the whole list was handled without an exception.
         this.database.setTransactionSuccessful();
      } finally {
         // Runs on both paths, so the transaction is always closed and the connection is not left
         // inside it.
         this.database.endTransaction();
      }

   }

   @Override
   public LiveData<List<TrackingEvent>> getEvents() {
      // Acquired with 0 arguments since the SQL has no placeholders; the query object comes from
      // Room's pool and is returned through finalize below.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tracking_events", 0);
      // The table name array tells the invalidation tracker which writes should rerun call, and
      // false means the query is not wrapped in a transaction. Each rerun while the LiveData is
      // observed yields a fresh list rather than changing the old one.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"tracking_events"}, false, new Callable<List<TrackingEvent>>() {
         // Returns the pooled query once this callable is no longer referenced.
         @Override
         protected void finalize() {
            query.release();
         }

         @Override
         public List<TrackingEvent> call() {
            // false keeps the live cursor rather than a copied one, and the null cancellation
            // signal means the query runs to completion once started.
            Cursor cursor = DBUtil.query(TrackingEventDaoImpl.this.database, query, false, null);
            List<TrackingEvent> events;
            try {
               // Columns are found by name once per run, so the mapping does not depend on the
               // order SELECT * returns them in; a missing column throws before any row is read.
               int eidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eid");
               int bundleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bundleId");
               int platformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "platform");
               int eventTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventTime");
               int eventNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventName");
               int advertisingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "advertisingId");
               int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
               int experimentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "experimentId");
               int variantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "variant");
               int screenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "screen");
               int screenNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "screenName");
               int actionScreenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actionScreen");
               int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actionType");
               int actionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actionName");
               int activeDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activeDay");
               int adPlaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adPlace");
               int adTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adType");
               int adEventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adEvent");
               int adUnitIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adUnitId");
               int eventParamsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventParams");
               int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
               int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
               int deviceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceType");
               int deviceBrandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceBrand");
               int deviceModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModel");
               int deviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceName");
               int osVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "osVersion");
               int localeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locale");
               int appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
               int appVersionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersionCode");
               int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
               // Sized from the row count so the list does not grow while filling; an empty table
               // gives an empty list, not null.
               events = new ArrayList<>(cursor.getCount());

               // The cursor starts before the first row, so each pass reads exactly one row; three
               // stored rows give three events in cursor order.
               while (cursor.moveToNext()) {
                  String value;
                  // A new object per row, so no two list entries share state.
                  TrackingEvent event = new TrackingEvent();
                  event.eid = cursor.getInt(eidIndex);
                  // A string column is read only after isNull, so a NULL column comes back as a
                  // null field, the inverse of the bindNull branches used on insert.
                  if (cursor.isNull(bundleIdIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(bundleIdIndex);
                  }

                  event.bundleId = value;
                  if (cursor.isNull(platformIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(platformIndex);
                  }

                  event.platform = value;
                  // Number columns are read directly with getLong or getInt and take no isNull
                  // check.
                  event.eventTime = cursor.getLong(eventTimeIndex);
                  if (cursor.isNull(eventNameIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(eventNameIndex);
                  }

                  event.eventName = value;
                  if (cursor.isNull(advertisingIdIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(advertisingIdIndex);
                  }

                  event.advertisingId = value;
                  if (cursor.isNull(userIdIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(userIdIndex);
                  }

                  event.userId = value;
                  event.experimentId = cursor.getInt(experimentIdIndex);
                  event.variant = cursor.getInt(variantIndex);
                  if (cursor.isNull(screenIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(screenIndex);
                  }

                  event.screen = value;
                  if (cursor.isNull(screenNameIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(screenNameIndex);
                  }

                  event.screenName = value;
                  if (cursor.isNull(actionScreenIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(actionScreenIndex);
                  }

                  event.actionScreen = value;
                  if (cursor.isNull(actionTypeIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(actionTypeIndex);
                  }

                  event.actionType = value;
                  if (cursor.isNull(actionNameIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(actionNameIndex);
                  }

                  event.actionName = value;
                  event.activeDay = cursor.getInt(activeDayIndex);
                  if (cursor.isNull(adPlaceIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(adPlaceIndex);
                  }

                  event.adPlace = value;
                  if (cursor.isNull(adTypeIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(adTypeIndex);
                  }

                  event.adType = value;
                  if (cursor.isNull(adEventIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(adEventIndex);
                  }

                  event.adEvent = value;
                  if (cursor.isNull(adUnitIdIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(adUnitIdIndex);
                  }

                  event.adUnitId = value;
                  if (cursor.isNull(eventParamsIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(eventParamsIndex);
                  }

                  event.eventParams = value;
                  if (cursor.isNull(noteIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(noteIndex);
                  }

                  event.note = value;
                  if (cursor.isNull(deviceIdIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(deviceIdIndex);
                  }

                  event.deviceId = value;
                  if (cursor.isNull(deviceTypeIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(deviceTypeIndex);
                  }

                  event.deviceType = value;
                  if (cursor.isNull(deviceBrandIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(deviceBrandIndex);
                  }

                  event.deviceBrand = value;
                  if (cursor.isNull(deviceModelIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(deviceModelIndex);
                  }

                  event.deviceModel = value;
                  if (cursor.isNull(deviceNameIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(deviceNameIndex);
                  }

                  event.deviceName = value;
                  if (cursor.isNull(osVersionIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(osVersionIndex);
                  }

                  event.osVersion = value;
                  if (cursor.isNull(localeIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(localeIndex);
                  }

                  event.locale = value;
                  if (cursor.isNull(appVersionIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(appVersionIndex);
                  }

                  event.appVersion = value;
                  event.appVersionCode = cursor.getInt(appVersionCodeIndex);
                  if (cursor.isNull(hashIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(hashIndex);
                  }

                  event.hash = value;
                  // The same value variable is reused for every string column, but each field is
                  // assigned right after its own check, so none can carry the previous column's
                  // value.
                  events.add(event);
               }
            } finally {
               // Closed even when a lookup or read throws; the exception then leaves call without
               // a result and the list is discarded.
               cursor.close();
            }

            // Returned to the invalidation tracker, which delivers it as the LiveData's new value.
            return events;
         }
      });
   }

   /**
    * Returns the shared immutable empty list from Collections, so callers that try to add to it
    * get UnsupportedOperationException; the raw List type means no element type is checked.
    */
   public static List emptyList() {
      return Collections.emptyList();
   }

   @Override
   public void insertEvent(final TrackingEvent event) {
      // Same guard as in insertEvents: a suspending Room transaction on this thread makes the call
      // throw before anything is written.
      this.database.assertNotSuspendingTransaction();
      // One event per transaction; if the insert throws, endTransaction below runs without the
      // success mark and the write is rolled back.
      this.database.beginTransaction();

      try {
         // Runs the INSERT OR REPLACE built in the constructor, so an eid of 0 is written as NULL
         // and a conflicting stored row is replaced rather than causing a failure.
         this.insertionAdapter.insert(event);
         this.database.setTransactionSuccessful();
      } finally {
         // Commits only when setTransactionSuccessful was reached; in every case it ends the
         // transaction that beginTransaction opened.
         this.database.endTransaction();
      }

   }


   /**
    * No type converters are needed: every column is a plain string or number.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
