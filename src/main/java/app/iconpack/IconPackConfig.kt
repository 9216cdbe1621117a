package app.iconpack

import ads.AppConfig

/** Remote-config switches of the icon pack surfaces. */
object IconPackConfig {
    /** Whether the launcher's icon pack sheet offers icon packs; on unless remote config turns it off. */
    @JvmStatic
    fun shouldShowIconPacks(): Boolean = AppConfig.getInstance().getBooleanOrDefault("show_icon_packs", true)
}
