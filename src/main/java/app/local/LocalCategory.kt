package app.local

/** A store category cached from the server (table cached_category), tied to the page config that loaded it. */
data class LocalCategory(
    val id: Int = 0,
    val configId: Int = 0,
    @get:JvmName("getServerId") val categoryId: Int = 0,
    val weight: Int = 0,
    val gradientColors: String = "",
    val previewImage: String = "",
    val landscapeImage: String = "",
    val name: String = "",
    val type: Int = 0,
    val count: Int = 0,
    val isNew: Boolean = false
)
