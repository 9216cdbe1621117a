/*
 * Static locale data: a fixed list of fifteen language and country code pairs in a set order, and
 * a helper that returns the latter half of the theme provider's authority string.
 */
package app.color;

import app.language.LanguageItem;

import app.iconpack.ThemeProviderInfo;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class LocaleUtils {

    /**
     * A new mutable list is built on each call, so a caller can reorder or filter it without
     * affecting others.
     */
    public static final ArrayList<LanguageItem> getSupportedLocales() {
        return CollectionsKt.arrayListOf(
                new LanguageItem("en", "US"),
                new LanguageItem("vi", "VN"),
                new LanguageItem("fr", "FR"),
                new LanguageItem("in", "ID"),
                new LanguageItem("th", "TH"),
                new LanguageItem("ja", "JP"),
                new LanguageItem("ru", "RU"),
                new LanguageItem("ko", "KR"),
                new LanguageItem("pt", "PT"),
                new LanguageItem("es", "ES"),
                new LanguageItem("ar", "SA"),
                new LanguageItem("fa", "IR"),
                new LanguageItem("tr", "TR"),
                new LanguageItem("hi", "IN"),
                new LanguageItem("de", "DE")
        );
    }

    public static final String getSecondHalf() {
        String authority = ThemeProviderInfo.INSTANCE.getAuthority();
        // Integer division rounds the split point down, so for an odd length the middle character
        // falls in this half: a 7-character authority yields its last 4 characters.
        String substring = authority.substring(authority.length() / 2);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }
}
