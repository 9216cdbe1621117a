/*
 * Estimates token counts and fits chat history into a configured token budget. loadTokenizer sets
 * the shared tokenizer field, using the cl100k_base encoding only when the edge-to-edge flag is
 * enabled. While that field is null, every count falls back to characters divided by five.
 * trimHistory builds the final prompt list from the current messages, as much older history as
 * fits, and the new prompt, counting each candidate list through countListTokens.
 */
package app.ai.attachments

import com.knuddels.jtokkit.Encodings
import com.knuddels.jtokkit.api.Encoding
import com.knuddels.jtokkit.api.EncodingType
import config.EdgeToEdgeFlags
import ads.AppConfig
import app.chat2.ChatMessage
import app.image.util.ChatMessageFormatter
import com.elsanor.common.ai_lib.remote.model.PromptItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TokenHelper {
    private var tokenizer: Encoding? = null

    /**
     * Counts a whole list at once: each item becomes role, newline, content, items are joined by
     * newlines, and "assistant" is appended once. With the fallback, [user: "hello"] becomes
     * "user\nhello" + "assistant", which is 19 characters, giving 3 tokens.
     */
    private suspend fun countListTokens(list: List<PromptItem.TextPrompt>): Int {
        if (list.isEmpty()) return 0
        val joined = withContext(Dispatchers.IO) {
            list.joinToString(separator = "\n") { "${it.role}\n${it.content}" } + "assistant"
        }
        return tokenizer?.countTokens(joined) ?: (joined.length / 5)
    }

    suspend fun estimateTokens(text: String): Int {
        return withContext(Dispatchers.IO) {
            tokenizer?.countTokens(text) ?: (text.length / 5)
        }
    }

    fun getMaxTokens(): Int {
        // The budget comes from remote config as a Long (default 1800) and is narrowed to Int.
        return AppConfig.getInstance().getLongOrDefault("ai_max_token", 1800L).toInt()
    }

    suspend fun loadTokenizer() {
        val loadTokenizer = EdgeToEdgeFlags.EDGE_TO_EDGE_FLAGS_ENABLED
        tokenizer = if (!loadTokenizer) null else withContext(Dispatchers.IO) {
            Encodings.newDefaultEncodingRegistry().getEncoding(EncodingType.CL100K_BASE)
        }
    }

    suspend fun isWithinTokenLimit(text: String): Boolean {
        return estimateTokens(text) <= getMaxTokens()
    }

    suspend fun trimHistory(
        prompt: PromptItem.TextPrompt,
        history: List<ChatMessage>,
        messages: List<ChatMessage>
    ): List<PromptItem.TextPrompt> {
        val max = getMaxTokens()
        // With no history, the messages are dropped and only the prompt is returned, or nothing if
        // the prompt alone is over budget.
        if (history.isEmpty()) return if (isWithinTokenLimit(prompt.content)) listOf(prompt) else emptyList()
        val promptTokens = estimateTokens(prompt.content)
        val messagePrompts = messages.map {
            PromptItem.TextPrompt(
                role = if (it.isAnswer) "assistant" else "user",
                content = ChatMessageFormatter.format(it)
            )
        }
        val messageTokens = countListTokens(messagePrompts)
        // When messages and prompt together overflow, the messages are dropped in favour of the
        // prompt alone.
        if (promptTokens + messageTokens > max) return if (promptTokens <= max) listOf(prompt) else emptyList()
        // History entries whose id already appears in messages are skipped so they are not sent
        // twice.
        val messageIds = messages.map { it.id }.toSet()
        val historyPrompts = history.filter { it.id !in messageIds }.map {
            PromptItem.TextPrompt(
                role = if (it.isAnswer) "assistant" else "user",
                content = ChatMessageFormatter.format(it)
            )
        }
        val candidatePrompts = historyPrompts

        // Binary search for the prefix length where the token budget is reached
        var low = 1
        var high = candidatePrompts.size
        var mid = (low + high) / 2
        // When every history entry was filtered out, high is 0, so the result is messages plus
        // prompt.
        if (low > high || mid == 0) return messagePrompts + candidatePrompts.take(mid) + prompt
        var takenTokens = countListTokens(candidatePrompts.take(mid))
        while (true) {
            val totalTokens = messageTokens + promptTokens + takenTokens
            val nextTotalTokens = messageTokens + promptTokens + countListTokens(candidatePrompts.take(mid + 1))
            if (totalTokens <= max && max <= nextTotalTokens) break
            if (totalTokens > max) high = mid - 1 else low = mid + 1
            mid = (low + high) / 2
            // The loop can stop on a collapsed range without confirming the fit, which is why the
            // prefix is rechecked below.
            if (low >= high || mid == 0) break
            takenTokens = countListTokens(candidatePrompts.take(mid))
        }
        // Removes at most one entry if the chosen prefix still overflows. The result is ordered as
        // messages, then the history prefix, then the prompt.
        if (mid > 0 && messageTokens + promptTokens + countListTokens(candidatePrompts.take(mid)) > max) mid--
        return messagePrompts + candidatePrompts.take(mid) + prompt
    }

}
