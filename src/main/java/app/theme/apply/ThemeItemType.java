/*
 * Lists the three kinds of applicable item, each tied to three string resource ids read through
 * getters.
 */
package app.theme.apply;

import app.resources.ids.StringIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeItemType {
    THEME(
            StringIds.themeTitle,
            StringIds.themeSummary,
            StringIds.themeIconLabel
    ),

    ICON(
            StringIds.iconTitle,
            StringIds.iconSummary,
            StringIds.iconIconLabel
    ),

    WALLPAPER(
            StringIds.wallpaperTitle,
            StringIds.wallpaperSummary,
            StringIds.wallpaperIconLabel
    );

    private final int titleRes;
    private final int summaryRes;
    private final int iconRes;

    /**
     * Holds the constants in declaration order (THEME, ICON, WALLPAPER), built once from values().
     */
    private static final EnumEntries<ThemeItemType> entries = EnumEntriesKt.enumEntries(values());

    ThemeItemType(int titleRes, int summaryRes, int iconRes) {
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.iconRes = iconRes;
    }

    public final int getSummaryRes() {
        return summaryRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    /**
     * Returns the third id, which comes from StringIds like the other two.
     */
    public final int getIconRes() {
        return iconRes;
    }
}
