package app.image.util

/** Prompt text helpers of the chat. */
object ImageExtensions {
    /** The prompt followed by the text read from the attached PDF. */
    fun uriToBase64(prompt: String, text: String?): String =
        if (text.isNullOrEmpty()) prompt else "$prompt\n\n$text"
}
