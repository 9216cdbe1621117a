/*
 * Tests the chat history repository directly against its Room database and the local chat server,
 * without any activity. Suspend repository and API calls are run to completion through run, which
 * wraps runBlocking, and each flow is read once with FlowKt.first. A restart is modelled by
 * closing the HistoryDatabase singleton and clearing it, then building a new HistoryRepository on
 * the same context, so it must read the database file again. tearDown does the same after every
 * test, along with stopping the chat server.
 */
package com.elsanor.common.ai_lib.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.ai.attachments.ChatApi;
import app.chat2.ChatMessage;
import app.chat2.Conversation;
import com.elsanor.common.ai_lib.data.local.HistoryDatabase;
import com.elsanor.common.ai_lib.remote.model.ChatPrompt;
import com.elsanor.common.ai_lib.remote.model.ChatStreaming;
import com.elsanor.common.ai_lib.remote.model.PromptItem;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.ChatServer;
import stubs.StoreServer;

/** AI page: a streamed reply lands in the chat history, which survives a restart; deleting a conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
    private ChatServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        if (System.getProperty("launcher.url.api") == null) { // the app's user API: its client binds it on first use
            System.setProperty("launcher.url.api", StoreServer.start().url());
        }
        // A new chat server for every test, stopped in tearDown.
        server = ChatServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        closeDatabase();
    }

    private static void closeDatabase() {
        if (HistoryDatabase.getInstance() != null) {
            HistoryDatabase.getInstance().close();
            HistoryDatabase.setInstance(null);
        }
    }

    /**
     * Runs a suspend block on the current thread with an empty coroutine context and returns its
     * result; the block receives a CoroutineScope and the Continuation the suspend call needs.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Builds a ChatMessage where only the text, conversation id, time and answer flag vary; every
     * other argument is fixed across these tests.
     */
    private static ChatMessage message(String text, int conversationId, long time, boolean answer) {
        return new ChatMessage(0, true, text, true, conversationId, time, answer, null, null, null, null, false, null, false);
    }

    /** Reads the "data:" frames of the stream call the way ChatRepository.streamChat does. */
    private List<String> streamReply(String question) throws Exception {
        ChatApi api = new Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ChatApi.class);
        // A prompt holding a single user text item, the question.
        ChatPrompt prompt = new ChatPrompt("device", true, 1,
                Collections.singletonList(new PromptItem.TextPrompt(PromptItem.USER, question)), "1", "sig", "gpt", "gpt-4o");
        // The raw body is kept instead of being converted, so the frames can be read line by line
        // as they arrive.
        Response<ResponseBody> response = run((scope, c) -> api.chatStream(prompt, c));
        List<String> parts = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(response.body().charStream())) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Only lines beginning "data:" carry a frame. The five prefix characters are cut
                // and the rest trimmed before Gson parses it as ChatStreaming, so "data: {...}"
                // becomes "{...}"; other lines are skipped.
                if (line.startsWith("data:")) {
                    parts.add(new Gson().fromJson(line.substring(5).trim(), ChatStreaming.class).getContent());
                }
            }
        }
        return parts;
    }

    @Test
    public void streamedReplyIsKeptInHistoryAfterRestart() throws Exception {
        String question = "how tall is a giraffe";
        List<String> parts = streamReply(question);
        // More than one frame shows the reply came in pieces; joined in order, the pieces must
        // contain the question.
        assertTrue("streamed in parts", parts.size() > 1);
        String answer = String.join("", parts);
        assertTrue(answer.contains(question));

        HistoryRepository repository = new HistoryRepository(context);
        // Question then answer go to conversation 7 with rising times, 1000 then 2000, before the
        // database is closed to model the restart.
        run((scope, c) -> repository.saveConversation(message(question, 7, 1000L, false), c));
        run((scope, c) -> repository.saveConversation(message(answer, 7, 2000L, true), c));
        closeDatabase();

        HistoryRepository reopened = new HistoryRepository(context);
        // After reopening there must be exactly one conversation, titled by the question that was
        // saved first.
        List<Conversation> conversations = run((scope, c) -> FlowKt.first(reopened.observeAll(), c));
        assertEquals(1, conversations.size());
        assertEquals(question, conversations.get(0).getTitle());
        // The two messages of conversation 7 are expected in time order: the question at 1000
        // before the answer at 2000.
        List<ChatMessage> messages = run((scope, c) -> FlowKt.first(reopened.observeRange(7, 10), c));
        assertEquals(2, messages.size());
        assertEquals(question, messages.get(0).getText());
        assertEquals(answer, messages.get(1).getText());
    }

    @Test
    public void deletingAConversationRemovesItAndOnlyItsMessages() throws Exception {
        HistoryRepository repository = new HistoryRepository(context);
        // Two conversations holding one message each, so deleting one can be told apart from
        // deleting all.
        run((scope, c) -> repository.saveConversation(message("first", 1, 1000L, false), c));
        run((scope, c) -> repository.saveConversation(message("second", 2, 2000L, false), c));

        run((scope, c) -> repository.deleteConversation(1, c));

        List<Conversation> left = run((scope, c) -> FlowKt.first(repository.observeAll(), c));
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getId());
        // Conversation 1 must have no messages left and conversation 2 must keep its one; the
        // casts to List let the sizes be read without naming the element type.
        assertEquals(0, ((List<?>) run((scope, c) -> FlowKt.first(repository.observeRange(1, 10), c))).size());
        assertEquals(1, ((List<?>) run((scope, c) -> FlowKt.first(repository.observeRange(2, 10), c))).size());
    }

    @Test
    public void aMessageOfConversationZeroOpensTheNextConversation() throws Exception {
        HistoryRepository repository = new HistoryRepository(context);
        // Conversation id 0 makes the repository open a conversation. The pair's first item is the
        // new Conversation, whose id is copied into the returned message, and the message gets a
        // row id above 0.
        kotlin.Pair<Conversation, ChatMessage> first = run((scope, c) -> repository.insertMessage(message("first", 0, 1000L, false), c));
        int id = first.getFirst().getId();
        assertEquals(id, first.getSecond().getConversationId());
        assertTrue("row id assigned", first.getSecond().getId() > 0);

        kotlin.Pair<Conversation, ChatMessage> reply = run((scope, c) -> repository.insertMessage(message("reply", id, 2000L, true), c));
        // A message for an existing conversation opens none, so the pair's first item is null.
        assertEquals(null, reply.getFirst());
        kotlin.Pair<Conversation, ChatMessage> next = run((scope, c) -> repository.insertMessage(message("next", 0, 3000L, false), c));
        // The next conversation-0 message gets the id one above the first, for example 1 then 2,
        // and the first conversation still holds exactly its two messages.
        assertEquals(id + 1, next.getFirst().getId());
        assertEquals(2, ((List<?>) run((scope, c) -> FlowKt.first(repository.observeRange(id, 10), c))).size());
    }
}
