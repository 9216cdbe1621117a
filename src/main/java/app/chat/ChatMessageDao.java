package app.chat;

import app.chat2.ChatMessage;

import kotlin.coroutines.Continuation;

import paging.AppDatabase;

import kotlin.Unit;

import flow.StateValue;

public interface ChatMessageDao {

    /**
     * Completes with the row id of the stored message; an id of 0 gets a newly assigned one.
     */
    Object insert(ChatMessage message, Continuation<? super Long> $completion);

    StateValue getMessagesInOrder(int conversationId, int limit);
    StateValue getLatestMessages(int conversationId, int limit);
    // Fetch messages for a conversation with paging
    AppDatabase getMessagesPaged(int conversationId);
    /**
     * Also clears the generating flag, and a null text or prompt writes NULL.
     */
    Object updateMessage(int messageId, String newText, String prompt, boolean isFullAnswer, Continuation<? super Unit> $completion);

    Object deleteByConversation(int conversationId, Continuation<? super Unit> $completion);

    // Delete a single message by its ID
    Object deleteById(int messageId, Continuation<? super Unit> $completion);

    /**
     * Completes with null when no message has that id.
     */
    Object getMessageById(int messageId, Continuation<? super ChatMessage> $completion);
    // Delete all messages
    Object deleteAll(Continuation<? super Unit> $completion);
}
