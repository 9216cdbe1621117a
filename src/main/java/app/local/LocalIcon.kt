package app.local

/** An icon pack cached from the store (table cached_icon), tied to the page config that loaded it. */
data class LocalIcon(
    val id: Int = 0,
    @get:JvmName("getServerId") val iconId: Int = 0,
    val name: String = "",
    val weight: Int = 0,
    val isNew: Boolean = false,
    val thumb: String = "",
    val discount: Int = 0,
    val credit: Int = 0,
    val config: String = "",
    val configId: Int = 0
)
