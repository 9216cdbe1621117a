package app.ai.state

import com.elsanor.common.ai_lib.remote.model.ChatResult
import app.chat2.ChatMessage

/** Saves a default successful result with credit verification and publishes the returned count. */
internal suspend fun ChatViewModel.chatResultFallback(
    prompt: String,
    pendingCredits: Int?,
    pendingMessage: ChatMessage
): Int {
    // Built locally, with no request made.
    val fallbackResult = ChatResult(true, true)

    val nextCredits = saveChatResult(
        result = fallbackResult,
        prompt = prompt,
        pendingCredits = pendingCredits,
        pendingMessage = pendingMessage,
        verifyCredits = true
    )
    setPendingPrompt(true)
    // Publishes the count that saveChatResult returned after verification, not pendingCredits.
    setCredits(nextCredits)
    return nextCredits
}
