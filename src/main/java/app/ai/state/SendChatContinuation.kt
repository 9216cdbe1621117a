/*
 * Runs the chat request alongside an optional fixed pause, then checks whether requestVersion
 * still equals creditsFlow's value. A match with a true status resets the generation state and
 * saves the reply; otherwise the state becomes Progress with pendingCredits, or 0 when null. Every
 * path calls setPendingPrompt(true).
 */
package app.ai.state

import com.elsanor.common.ai_lib.remote.model.ChatResult
import app.chat2.ChatMessage
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/** Issues the chat request, then stores a successful result if the request is still the current one. */
internal suspend fun ChatViewModel.sendChat(
    shouldDelayForClientVerification: Boolean,
    requestVersion: Int,
    prompts: List<String>,
    prompt: String,
    pendingCredits: Int?,
    pendingMessage: ChatMessage,
) = coroutineScope {
    // Starting the request before the delay overlaps the 1500 ms pause with the wait, so a 1000 ms
    // reply completes at about 1500 ms.
    val deferredReply: Deferred<ChatResult?> = async {
        requestChat(prompts, prompt)
    }

    if (shouldDelayForClientVerification) {
        delay(1500L)
    }

    val response = deferredReply.await()
    yield()
    // When creditsFlow's value has moved on, this reply is not saved.
    val isRequestStillActive = requestVersion == creditsFlow.value

    if (isRequestStillActive && response?.status == true) {
        generationState.value = GenerationState.NoneState.instance
        saveChatResult(response, prompt, pendingCredits, pendingMessage)
        setPendingPrompt(true)
        setPendingPrompt(true)
        return@coroutineScope
    }

    if (!isRequestStillActive) {
        generationState.value = GenerationState.Progress(pendingCredits ?: 0, false)
        setPendingPrompt(true)
        return@coroutineScope
    }

    generationState.value = GenerationState.Progress(pendingCredits ?: 0, false)
    setPendingPrompt(true)
}
