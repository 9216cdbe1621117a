/*
 * Implements ImageLabelDao with raw queries and ContentValues on Room's database, each call
 * wrapped in withTransaction so it runs as one unit.
 */
package com.norravo.searchmodel.data.module_db.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery

class ImageLabelDao_Impl(private val db: RoomDatabase) : ImageLabelDao {

    override suspend fun getIndexedUris(): List<String> = db.withTransaction {
        db.query(SimpleSQLiteQuery("SELECT uri FROM image_label_results")).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
        }
    }

    override suspend fun insertPhoto(uri: String, timestamp: Long, albumName: String?) {
        db.withTransaction {
            // CONFLICT_IGNORE skips a row that would clash on a unique column without an
            // exception, which keeps an indexed photo as it was. Labels start as an empty string.
            db.openHelper.writableDatabase.insert("image_label_results", SQLiteDatabase.CONFLICT_IGNORE,
                ContentValues().apply {
                    put("uri", uri)
                    put("labels", "")
                    put("timestamp", timestamp)
                    put("albumName", albumName)
                    put("isFavorited", 0)
                })
        }
    }

    override suspend fun deleteByUris(uris: List<String>) {
        db.withTransaction {
            val writable = db.openHelper.writableDatabase
            // One delete per uri inside a single transaction, so the batch is applied together; an
            // empty list deletes nothing.
            uris.forEach { writable.delete("image_label_results", "uri = ?", arrayOf(it)) }
        }
    }

    override suspend fun setLastSync(key: String, timestamp: Long) {
        db.withTransaction {
            // CONFLICT_REPLACE swaps out a clashing row, so a key already stored gets the new
            // timestamp instead of failing.
            db.openHelper.writableDatabase.insert("last_sync", SQLiteDatabase.CONFLICT_REPLACE,
                ContentValues().apply {
                    put("key", key)
                    put("timestamp", timestamp)
                })
        }
    }

    override suspend fun getLastSync(key: String): Long? = db.withTransaction {
        // key is quoted because it is an SQL keyword, and the timestamp of the first row is
        // returned.
        db.query(SimpleSQLiteQuery("SELECT timestamp FROM last_sync WHERE `key` = ?", arrayOf(key))).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else null
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
