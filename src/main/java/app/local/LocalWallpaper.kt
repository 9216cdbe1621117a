package app.local

/** A wallpaper cached from the store (table cached_wallpaper), tied to the page config that loaded it. */
data class LocalWallpaper(
    val id: Int = 0,
    @get:JvmName("getServerId") val wallpaperId: Int = 0,
    val configId: Int = 0,
    val thumb: String = "",
    val weight: Int = 0,
    val name: String = "",
    val credit: Int = 0
)
