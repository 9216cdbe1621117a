/*
 * One search history entry: a flattened component name or a keyword, tagged by HistoryType. equals
 * and hashCode ignore timestamp, so the same value searched twice compares as equal. This lets
 * sets or distinct remove duplicates whatever the time.
 */
package com.norravo.searchmodel.utils

import android.content.ComponentName

data class HistoryItem(
    val type: HistoryType,
    val valueHistory: String, // packageName/activityName hoặc keyword
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Chuyển đổi nội dung về ComponentName nếu type == HistoryType.COMPONENT
     */
    fun toComponentName(): ComponentName? {
        return if (type == HistoryType.COMPONENT) {
            // unflattenFromString returns null when the string lacks the package/class separator,
            // so a COMPONENT item can still yield null.
            ComponentName.unflattenFromString(valueHistory)
        } else null
    }

    fun isKeyword(): Boolean = type == HistoryType.KEYWORD

    fun isComponent(): Boolean = type == HistoryType.COMPONENT

    fun isUnknown(): Boolean = type == HistoryType.UNKNOWN

    // Không so sánh timestamp
    override fun equals(other: Any?): Boolean {
        return (other is HistoryItem) && other.type == type && other.valueHistory == valueHistory
    }

    /**
     * Uses the same two fields as equals, so items that are equal always hash alike.
     */
    override fun hashCode(): Int = type.hashCode() * 31 + valueHistory.hashCode()
}
