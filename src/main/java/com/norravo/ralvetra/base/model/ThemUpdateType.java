/*
 * Pairs each kind of item update (like, own, favorite) with a function that takes two integers and
 * a boolean and returns an OkHttp request body. getUpdateBody returns that function for the caller
 * to apply.
 */
package com.norravo.ralvetra.base.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ThemUpdateType {
    LIKE(LikedFormBody.INSTANCE),
    OWN(OwnedFormBody.INSTANCE),
    FAVORITE(FavoritedFormBody.INSTANCE);

    /**
     * The item type codes are 0 for theme, 1 for icon and 2 for wallpaper.
     */
    public static final int THEME_TYPE_ICON = 1;
    public static final int THEME_TYPE_THEME = 0;
    public static final int THEME_TYPE_WALLPAPER = 2;
    private static final EnumEntries<ThemUpdateType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The companion has no members; it only exists so callers can reach it as
     * ThemUpdateType.Companion.
     */
    public static final Companion Companion = new Companion(null);
    // Builds the request body from the item id, the item type and the new flag value
    private final Function3 updateBody;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    ThemUpdateType(Function3 updateBody) {
        this.updateBody = updateBody;
    }

    public static EnumEntries<ThemUpdateType> getEntries() {
        return $ENTRIES;
    }

    public final Function3<Integer, Integer, Boolean, okhttp3.RequestBody> getUpdateBody() {
        return this.updateBody;
    }
}
