/*
 * Reads conversations as Room flows and writes them together with their messages. Each writing
 * method receives the ChatMessageDao, so conversation and message rows change in one call.
 */
package app.chat

import app.chat2.ChatMessage
import app.chat2.Conversation
import kotlinx.coroutines.flow.Flow

/** DAO of the Conversation table of ai-page-history-db; message rows go through [ChatMessageDao]. */
interface ConversationDao {
    /** Newest first. */
    fun getAll(): Flow<List<Conversation>>

    fun observeConversation(conversationId: Int): Flow<Conversation?>

    /**
     * Stores the message and creates its conversation (titled with the message) or touches it;
     * returns the message's row id.
     */
    suspend fun save(messageDao: ChatMessageDao, message: ChatMessage): Long

    /** Removes the conversation with its messages. */
    suspend fun deleteConversation(messageDao: ChatMessageDao, conversationId: Int)

    /**
     * Clears every message and every conversation.
     */
    suspend fun deleteAll(messageDao: ChatMessageDao)
}
