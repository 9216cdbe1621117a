package app.ai.attachments;

// For src/test/java/app/ai/attachments/ once remote.RemoteClient (store helper) is merged and
// ChatRepository / ChatApiFactory leave build/pending.txt.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsanor.common.ai_lib.remote.model.ChatStreaming;
import com.elsanor.common.ai_lib.remote.model.PromptItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remote.RemoteClient;
import stubs.ChatServer;

/** AI page: a message sent through ChatRepository.streamChat comes back as a reply in parts. */
@RunWith(RobolectricTestRunner.class)
public class ChatRepositoryStreamTest {
    private ChatServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        System.setProperty("launcher.url.chat", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("launcher.url.chat");
        server.stop();
    }

    @Test
    public void streamedReplyArrivesInParts() throws Exception {
        ChatRepository repository = new ChatRepository(RuntimeEnvironment.getApplication(),
                ChatApiFactory.INSTANCE.create(RemoteClient.INSTANCE), RemoteClient.INSTANCE);
        List<PromptItem> prompts = Collections.singletonList(new PromptItem.TextPrompt(PromptItem.USER, "tell me a joke"));
        List<ChatStreaming> frames = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> FlowKt.toList(repository.streamChat(prompts, "tell me a joke"), new ArrayList<>(), c));
        assertTrue(frames.size() > 1);
        StringBuilder reply = new StringBuilder();
        for (ChatStreaming frame : frames) reply.append(frame.getContent());
        assertEquals("You said: tell me a joke", reply.toString());
    }
}
