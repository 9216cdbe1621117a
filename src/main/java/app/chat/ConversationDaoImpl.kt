/*
 * Implements ConversationDao by hand over a RoomDatabase. Reads go through raw queries mapped by
 * read, and the two flows re-run whenever Room reports a change to the Conversation table. Writes
 * run inside withTransaction, so conversation and message rows change together or not at all.
 */
package app.chat

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import app.chat2.ChatMessage
import app.chat2.Conversation
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

class ConversationDaoImpl(private val db: RoomDatabase) : ConversationDao {

    override fun getAll(): Flow<List<Conversation>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("Conversation"), Callable {
            read(SimpleSQLiteQuery("SELECT * FROM Conversation ORDER BY lastTimeUpdated DESC"))
        })

    override fun observeConversation(conversationId: Int): Flow<Conversation?> =
        CoroutinesRoom.createFlow(db, false, arrayOf("Conversation"), Callable {
            read(SimpleSQLiteQuery("SELECT * FROM Conversation WHERE id = ?", arrayOf(conversationId))).firstOrNull()
        })

    override suspend fun save(messageDao: ChatMessageDao, message: ChatMessage): Long {
        return db.withTransaction {
            val writable = db.openHelper.writableDatabase
            val touched = ContentValues().apply { put("lastTimeUpdated", message.createdTime) }
            // The update count decides the branch: a count of 0 means no row has this id yet, so
            // the conversation is inserted below.
            val updated = writable.update("Conversation", SQLiteDatabase.CONFLICT_NONE, touched,
                "id = ?", arrayOf(message.conversationId))
            if (updated == 0) {
                writable.insert("Conversation", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                    put("id", message.conversationId)
                    put("title", message.text ?: "")
                    put("lastTimeUpdated", message.createdTime)
                    put("isFullConversation", 0)
                })
            }
            // The message is inserted last, inside the same transaction, and its returned value
            // becomes save's result.
            messageDao.insert(message)
        }
    }

    override suspend fun deleteConversation(messageDao: ChatMessageDao, conversationId: Int) {
        db.withTransaction {
            // Messages are deleted first, then the conversation row; the transaction makes both
            // deletions commit together.
            messageDao.deleteByConversation(conversationId)
            db.openHelper.writableDatabase.delete("Conversation", "id = ?", arrayOf(conversationId))
        }
    }

    override suspend fun deleteAll(messageDao: ChatMessageDao) {
        db.withTransaction {
            messageDao.deleteAll()
            db.openHelper.writableDatabase.delete("Conversation", null, null)
        }
    }

    private fun read(query: SimpleSQLiteQuery): List<Conversation> {
        val cursor: Cursor = db.query(query)
        return cursor.use {
            val id = it.getColumnIndexOrThrow("id")
            val title = it.getColumnIndexOrThrow("title")
            val time = it.getColumnIndexOrThrow("lastTimeUpdated")
            buildList {
                while (it.moveToNext()) {
                    // Only id, title and lastTimeUpdated are read from the cursor; the last two
                    // constructor arguments are always false and 0.
                    add(Conversation(it.getInt(id), it.getString(title), it.getLong(time), false, 0))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
