/*
 * Joins message and PDF text with newlines. Text "Hi", no PDF name and content "abc" give "Hi", an
 * empty line, then "abc".
 */
package app.image.util

import app.chat2.ChatMessage

/** Text of a stored message as it is sent back to the chat service: the message, then any attached PDF text. */
object ChatMessageFormatter {
    fun format(message: ChatMessage): String {
        val pdf = message.pdfContent
        return if (pdf.isNullOrEmpty()) message.text else "${message.text}\n${message.pdfName ?: ""}\n$pdf"
    }
}
