/*
 * Tests TokenHelper.trimHistory, which turns earlier chat messages plus a new prompt into the list
 * of TextPrompts to send while keeping within a token budget. Each test first loads the tokenizer
 * through a blocking coroutine call. The tests then check the order of turns, that a long history
 * is cut while the new prompt stays, and that an oversized prompt yields nothing.
 */
package app.ai.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chat2.ChatMessage;
import com.elsanor.common.ai_lib.remote.model.PromptItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AI page: the prompts sent for a chat are cut to the token budget with the jtokkit tokenizer. */
@RunWith(RobolectricTestRunner.class)
public class TokenHelperTest {

    /**
     * The id also fills the other numeric argument. isAnswer decides the role: as the first test
     * checks, false becomes "user" and true becomes "assistant".
     */
    private static ChatMessage message(int id, String text, boolean isAnswer) {
        return new ChatMessage(id, true, text, true, 1, id, isAnswer, null, null, null, null, false, null, false);
    }

    /**
     * loadTokenizer must complete before trimHistory is called, and runBlocking waits for it.
     */
    private static TokenHelper loadedHelper() throws InterruptedException {
        TokenHelper helper = new TokenHelper();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> helper.loadTokenizer(c));
        return helper;
    }

    @Test
    public void earlierTurnsGoBeforeTheNewPrompt() throws Exception {
        TokenHelper helper = loadedHelper();
        PromptItem.TextPrompt prompt = new PromptItem.TextPrompt("user", "and in French?");
        // The history is oldest first: a question, then its answer.
        List<ChatMessage> history = Arrays.asList(message(1, "say hello", false), message(2, "hello", true));
        List<PromptItem.TextPrompt> sent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> helper.trimHistory(prompt, history, Collections.emptyList(), c));
        // Two history messages plus the prompt give 3, kept in order with the new prompt last.
        assertEquals(3, sent.size());
        assertEquals("user", sent.get(0).getRole());
        assertEquals("assistant", sent.get(1).getRole());
        assertEquals(prompt, sent.get(2));
    }

    @Test
    public void aLongHistoryIsCutButTheNewPromptIsStillSent() throws Exception {
        TokenHelper helper = loadedHelper();
        PromptItem.TextPrompt prompt = new PromptItem.TextPrompt("user", "and in French?");
        StringBuilder text = new StringBuilder();
        // Each history message is the word "word" repeated 200 times, and there are 12 of them.
        for (int i = 0; i < 200; i++) text.append("word ");
        List<ChatMessage> history = new ArrayList<>();
        for (int id = 1; id <= 12; id++) history.add(message(id, text.toString(), id % 2 == 0));
        List<PromptItem.TextPrompt> sent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> helper.trimHistory(prompt, history, Collections.emptyList(), c));
        // Fewer than 13 means at least one history message was dropped. The last element is still
        // the new prompt.
        assertTrue(sent.size() < 13);
        assertEquals(prompt, sent.get(sent.size() - 1));
    }

    @Test
    public void promptOverTheBudgetIsNotSent() throws Exception {
        TokenHelper helper = loadedHelper();
        StringBuilder text = new StringBuilder();
        // 2500 repetitions in the prompt alone, with no history.
        for (int i = 0; i < 2500; i++) text.append("word ");
        PromptItem.TextPrompt prompt = new PromptItem.TextPrompt("user", text.toString());
        List<PromptItem.TextPrompt> sent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> helper.trimHistory(prompt, Collections.emptyList(), Collections.emptyList(), c));
        // The result is an empty list rather than a shortened prompt.
        assertTrue(sent.isEmpty());
    }
}
