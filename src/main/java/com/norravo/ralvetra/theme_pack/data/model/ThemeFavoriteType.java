/*
 * Lists the three kinds of favorite item, each holding a string-resource id for its title. The
 * entries list is built once from values() and shared by every getEntries call.
 */
package com.norravo.ralvetra.theme_pack.data.model;

import app.resources.ids.StringIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeFavoriteType {
    THEME(StringIds.themeTitle),
    ICON_PACK(StringIds.iconPackTitle),
    WALLPAPER(StringIds.wallpaperTitle);

    private static final EnumEntries<ThemeFavoriteType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int titleRes;

    ThemeFavoriteType(int i) {
        this.titleRes = i;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public static EnumEntries<ThemeFavoriteType> getEntries() {
        return $ENTRIES;
    }
}
