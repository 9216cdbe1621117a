package app.jalrovik.data

/** A store category as the lists show it: server id, display name, "new" badge and sort weight. */
data class ThemeCategory(
    val id: Int?,
    val name: String?,
    val isNew: Boolean?,
    val weight: Int?
)
