package app.ai.state

import app.chat2.ChatMessage

/** Hides a generating message that has no text yet while the state is Thinking. */
fun ChatViewModel.isVisibleItem(message: ChatMessage, generationState: GenerationState): Boolean {
    // A generating message appears once text arrives or the state leaves Thinking.
    return !message.isGenerating || message.text.isNotEmpty() || generationState != GenerationState.Thinking.instance
}
