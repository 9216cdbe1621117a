/*
 * Conversations from the view model map one to one onto these rows, which the history list diffs
 * by key.
 */
package item

import app.chat2.Conversation

/** A row of the AI page's history list: a date header or a conversation. */
sealed class HistoryItem {
    /** Identity of the row for the list's diffing; a header's key is the text it shows. */
    abstract val key: String

    data class Header(override val key: String) : HistoryItem()

    /**
     * From toHistoryItem, every entry has a divider and background resource 0; conversation id 7,
     * for example, gives an entry keyed 7.
     */
    data class Entry(
        val history: Conversation,
        val showDivider: Boolean,
        val backgroundRes: Int
    ) : HistoryItem() {
        override val key: String get() = history.id.toString()
    }
}

/**
 * The row the history list shows for a conversation of the view model's list: id -1 is a date
 * separator titled with the date, every other id an entry.
 */
fun Conversation.toHistoryItem(): HistoryItem =
    if (id == -1) HistoryItem.Header(title) else HistoryItem.Entry(this, true, 0)
