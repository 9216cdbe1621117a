/*
 * Declares the coroutine-based operations on stored chat messages. Methods taking a Continuation
 * suspend for insert, update, single lookup and deletion. The Flow queries keep emitting a
 * conversation's messages, and a paging source serves long histories page by page.
 */
package app.chat;

import app.chat2.ChatMessage;

import kotlin.coroutines.Continuation;

import androidx.paging.PagingSource;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

public interface ChatMessageDao {

    Object insert(ChatMessage message, Continuation<? super Long> $completion);

    Flow<List<ChatMessage>> getMessagesInOrder(int conversationId, int limit);
    Flow<List<ChatMessage>> getLatestMessages(int conversationId, int limit);
    // Fetch messages for a conversation with paging
    PagingSource<Integer, ChatMessage> getMessagesPaged(int conversationId);
    /**
     * Overwrites the text, prompt and full-answer flag of one message by id; the implementation
     * also sets its generating flag to 0.
     */
    Object updateMessage(int messageId, String newText, String prompt, boolean isFullAnswer, Continuation<? super Unit> $completion);

    Object deleteByConversation(int conversationId, Continuation<? super Unit> $completion);

    // Delete a single message by its ID
    Object deleteById(int messageId, Continuation<? super Unit> $completion);

    Object getMessageById(int messageId, Continuation<? super ChatMessage> $completion);
    // Delete all messages
    Object deleteAll(Continuation<? super Unit> $completion);
}
