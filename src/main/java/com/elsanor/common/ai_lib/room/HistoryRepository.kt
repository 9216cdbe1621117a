/*
 * Wraps the chat history database, passing reads and writes to its message and conversation DAOs.
 * Reads come back as DAO flows, and observePage reverses each emitted list and moves upstream work
 * to the IO dispatcher. Storing a message of conversation 0 first builds a conversation numbered
 * one past the highest stored id. It then saves the message under that id and returns both, with
 * the saved row id as the message id. Conversation-level deletes and saves hand the message DAO to
 * the conversation DAO so both tables are touched together.
 */
package com.elsanor.common.ai_lib.room

import android.content.Context
import app.chat2.ChatMessage
import app.chat2.Conversation
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

class HistoryRepository(context: Context) {
    val appContext = context
    /**
     * Both DAOs below come from this one database object.
     */
    private val db = HistoryDatabase.getDatabase(context)
    private val messageDao = db.chatMessageDao
    private val conversationDao = db.conversationDao

    // Emits every list of the source flow in reversed order
    internal class FlattenedListFlow(private val source: Flow<List<ChatMessage>>) :
        Flow<List<ChatMessage>> {

        override suspend fun collect(collector: FlowCollector<List<ChatMessage>>) {
            source.collect(object : FlowCollector<List<ChatMessage>> {
                override suspend fun emit(value: List<ChatMessage>) {
                    // Reverses a copy, so the list the source emitted is left untouched; [a, b, c]
                    // is passed on as [c, b, a].
                    collector.emit(value.toMutableList().apply { reverse() }.toList())
                }
            })
        }
    }

    suspend fun clearAll() {
        conversationDao.deleteAll(messageDao)
    }

    suspend fun deleteConversation(conversationId: Int) {
        conversationDao.deleteConversation(messageDao, conversationId)
    }

    suspend fun deleteMessages(messageId: Int) {
        messageDao.deleteById(messageId)
    }

    fun observeAll() = conversationDao.getAll()

    fun observeMessages(conversationId: Int) = messageDao.getMessagesPaged(conversationId)

    fun observePage(conversationId: Int, page: Int): Flow<List<ChatMessage>> {
        // flowOn runs the DAO query and the reversal on the IO dispatcher, while the caller still
        // collects on its own context.
        return FlattenedListFlow(messageDao.getLatestMessages(conversationId, page))
            .flowOn(Dispatchers.IO)
    }

    suspend fun loadMessage(messageId: Int): ChatMessage? {
        return messageDao.getMessageById(messageId)
    }

    fun observeConversation(conversationId: Int): Flow<Conversation?> {
        return conversationDao.observeConversation(conversationId)
    }

    fun observeRange(conversationId: Int, page: Int): Flow<List<ChatMessage>> {
        return messageDao.getMessagesInOrder( conversationId, page)
    }

    /**
     * Updates an existing message by id, setting its thinking, content and completion flag rather
     * than adding a row.
     */
    suspend fun insertMessage(id: Int, thinking: String, content: String, isComplete: Boolean) {
        messageDao.updateMessage(id, thinking, content, isComplete)
    }

    /**
     * Stores [message] in its conversation. A message of conversation 0 opens a new conversation,
     * numbered after the highest one, which is returned with the stored message.
     */
    suspend fun insertMessage(message: ChatMessage): Pair<Conversation?, ChatMessage> {
        val conversation = if (message.conversationId != 0) null else {
            // Takes only the first emission of all conversations: with none stored the id is 1,
            // and with ids 3 and 7 it is 8.
            val id = (conversationDao.getAll().first().maxOfOrNull { it.id } ?: 0) + 1
            Conversation(id, message.text, message.createdTime, false, 0)
        }
        // Same message with conversationId set to the new id; copy is called positionally, so the
        // argument order must match the constructor.
        val toSave = if (conversation == null) message else message.copy(
            message.id, message.status, message.text, message.isFullAnswer, conversation.id, message.createdTime,
            message.isAnswer, message.imageBase64, message.pdfName, message.pdfContent, message.prompt,
            message.isReported, message.questionId, message.isGenerating
        )
        // The row id returned by save is converted to Int and used as the message id below.
        val rowId = conversationDao.save(messageDao, toSave).toInt()
        // The conversation is null when the message already belonged to one.
        return conversation to toSave.copy(
            rowId, toSave.status, toSave.text, toSave.isFullAnswer, toSave.conversationId, toSave.createdTime,
            toSave.isAnswer, toSave.imageBase64, toSave.pdfName, toSave.pdfContent, toSave.prompt,
            toSave.isReported, toSave.questionId, toSave.isGenerating
        )
    }

    suspend fun saveConversation(message: ChatMessage) {
        conversationDao.save(messageDao, message)
    }

    suspend fun saveMessage(message: ChatMessage) {
        messageDao.insert(message)
    }
}
