package app.local

/** A theme cached from the store (table cached_theme), tied to the page config that loaded it. */
data class LocalTheme(
    val id: Int = 0,
    @get:JvmName("getServerId") val themeId: Int = 0,
    val configId: Int = 0,
    val preview: String = "",
    val weight: Int = 0,
    val name: String = "",
    val isNew: Boolean = false,
    val credit: Int = 0,
    @get:JvmName("getDiscount") val discountPercent: Int = 0
)
