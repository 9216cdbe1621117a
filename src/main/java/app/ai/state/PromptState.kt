package app.ai.state

/** Where the prompt being sent stands: idle, being built, accepted for sending, or over the token limit. */
sealed class PromptState {
    object Idle : PromptState()

    object Processing : PromptState()

    object Accepted : PromptState()

    /** [message] reads "used/max" tokens. */
    data class TooLong(val message: String) : PromptState()
}
