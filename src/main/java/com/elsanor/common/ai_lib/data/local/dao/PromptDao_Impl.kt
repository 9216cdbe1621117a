/*
 * Implements PromptDao on the PromptEntity table, using raw SQLite calls on the database's
 * writable handle for writes and a bound raw query for reads. Every method runs inside
 * withTransaction, so a batch of inserts commits together or not at all. getRequiredConverters
 * reports that no type converters are needed.
 */
package com.elsanor.common.ai_lib.data.local.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.elsanor.common.ai_lib.data.local.entity.PromptEntity

class PromptDao_Impl(private val db: RoomDatabase) : PromptDao {

    override suspend fun clearPrompts() {
        db.withTransaction { db.openHelper.writableDatabase.delete("PromptEntity", null, null) }
    }

    override suspend fun insertPrompts(prompts: List<PromptEntity>) {
        db.withTransaction {
            val writable = db.openHelper.writableDatabase
            for (prompt in prompts) {
                // CONFLICT_REPLACE deletes any row with the same id before inserting, which gives
                // insertPrompts its replace behavior. ContentValues stores the booleans as 1 or 0.
                writable.insert("PromptEntity", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                    put("id", prompt.id)
                    put("isPro", prompt.isPro)
                    put("suggestedPrompt", prompt.suggestedPrompt)
                    put("isUnlock", prompt.isUnlock)
                    put("isReport", prompt.isReport)
                    put("categoryId", prompt.categoryId)
                })
            }
        }
    }

    override suspend fun getPromptsByIds(ids: List<Int>): List<PromptEntity> = db.withTransaction {
        // An empty list returns early, because "IN ()" is not valid SQL.
        if (ids.isEmpty()) return@withTransaction emptyList()
        // There is one placeholder per id, bound from the list: ids [4, 9] give "id IN (?,?)" with
        // 4 and 9 as arguments. Rows come back in no promised order, and an id with no row is
        // simply left out.
        val marks = ids.joinToString(",") { "?" }
        // use closes the cursor even when reading throws.
        db.query(SimpleSQLiteQuery("SELECT * FROM PromptEntity WHERE id IN ($marks)", ids.toTypedArray())).use { c ->
            buildList {
                while (c.moveToNext()) {
                    // Integer columns map back to booleans, with any nonzero value true. Columns
                    // are found by name, so a missing column throws.
                    add(PromptEntity(
                        c.getInt(c.getColumnIndexOrThrow("id")),
                        c.getInt(c.getColumnIndexOrThrow("isPro")) != 0,
                        c.getString(c.getColumnIndexOrThrow("suggestedPrompt")),
                        c.getInt(c.getColumnIndexOrThrow("isUnlock")) != 0,
                        c.getInt(c.getColumnIndexOrThrow("isReport")) != 0,
                        c.getInt(c.getColumnIndexOrThrow("categoryId"))
                    ))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
