/*
 * Returns a fixed JSON array holding one banner of type 3, with two background colours, no image
 * and an empty id list.
 */
package app.defaults

/** The banners a carousel shows while Remote Config holds none for its key (type 3: subscription). */
object BannerDefaults {
    fun defaultBannersJson(): String =
        """[{"type":3,"title":"Go Premium","des":"Unlock every theme, icon pack and wallpaper",""" +
            """"bg":["#C2410C","#BE123C"],"image":"","listId":[]}]"""
}
