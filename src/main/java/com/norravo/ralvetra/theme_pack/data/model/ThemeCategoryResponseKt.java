/*
 * Converts a locally stored category into the network-model category, copying id, name, weight and
 * new flag, passing an empty string as the third field and boxing the integer weight.
 */
package com.norravo.ralvetra.theme_pack.data.model;

import app.local.LocalCategory;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeCategoryResponseKt {
    public static final ThemeCategoryResponse toThemeCategory(LocalCategory localCategory) {
        Intrinsics.checkNotNullParameter(localCategory, "<this>");
        return new ThemeCategoryResponse(localCategory.getServerId(), localCategory.getName(), "", Integer.valueOf(localCategory.getWeight()), localCategory.isNew());
    }
}
