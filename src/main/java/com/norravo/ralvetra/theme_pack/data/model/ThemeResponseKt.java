/*
 * Maps a locally stored theme into the network theme model. It copies id, name, credit, weight,
 * preview, new flag and discount, and fills every other field with null, false or an empty list.
 */
package com.norravo.ralvetra.theme_pack.data.model;

import app.local.LocalTheme;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeResponseKt {
    public static final ThemeResponse toThemeData(LocalTheme localTheme) {
        Intrinsics.checkNotNullParameter(localTheme, "<this>");
        return new ThemeResponse(localTheme.getServerId(), localTheme.getName(), null, null, null, Integer.valueOf(localTheme.getCredit()), false, false, false, null, Integer.valueOf(localTheme.getWeight()), CollectionsKt.emptyList(), CollectionsKt.emptyList(), localTheme.getPreview(), false, localTheme.isNew(), null, null, Integer.valueOf(localTheme.getDiscount()));
    }
}
