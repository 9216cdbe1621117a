/*
 * Stores the chosen language in a private preferences file named "language" as one
 * "language_country" string under the key "language_selected". That value is read back either as a
 * LanguageItem or straight into a context's resource configuration. loadLanguage and applyLanguage
 * split it on "_" with the same trailing-empty trimming, so an item written by saveLanguage loads
 * back with the same fields. When nothing is saved, loadLanguage falls back to the system locale
 * or an empty item, and applyLanguage leaves the configuration unchanged.
 */
package app.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

import ads.AppConfig;

public abstract class LanguagePrefs {
    private static final int LIGHT_SCRIM_COLOR = Color.argb(230, 255, 255, 255);

    private static final int DARK_SCRIM_COLOR = Color.argb(128, 27, 27, 27);

    /**
     * Reads the "enable_native_start_full_screen" flag from the given AppConfig.
     */
    public static final boolean isNativeFullScreenEnabled(AppConfig $this$isNativeFullScreenEnabled) {
        Intrinsics.checkNotNullParameter($this$isNativeFullScreenEnabled, "<this>");
        return $this$isNativeFullScreenEnabled.getBoolean("enable_native_start_full_screen");
    }

    public static final LanguageItem loadLanguage(Context $this$loadLanguage, boolean isSystemDefault) {
        Intrinsics.checkNotNullParameter($this$loadLanguage, "context");
        CharSequence charSequence = LanguagePrefs.getPrefs($this$loadLanguage).getString("language_selected", "");
        if (charSequence == null)
            charSequence = "";
        // Worked parse: "en_US" gives ("en", "US"). "pt_" splits to ["pt", ""], trims to ["pt"]
        // and gives ("pt", ""). "_" trims to an empty list and gives ("", "").
        if (charSequence.length() > 0) {
            // Kotlin's Regex.split with limit 0 keeps trailing empty strings, which is why the
            // trimming block follows.
            List it, parts = new Regex("_").split(charSequence, 0);
            // Drop trailing empty parts before converting to an array
            trimmed: {
                if (!parts.isEmpty()) {
                    ListIterator iterator1 = parts.listIterator(parts.size());
                    while (iterator1.hasPrevious()) {
                        if (((String)iterator1.previous()).length() == 0)
                            continue;
                        // After previous(), nextIndex is the index of the last non-empty part, so
                        // take keeps that part and everything before it.
                        it = CollectionsKt.take(parts, iterator1.nextIndex() + 1);
                        break trimmed;
                    }
                }
                it = CollectionsKt.emptyList();
            }
            String[] arrayOfString = (String[])it.toArray(new String[0]);
            String language = arrayOfString.length > 0 ? arrayOfString[0] : "";
            String country = arrayOfString.length > 1 ? arrayOfString[1] : "";
            return new LanguageItem(language, country);
        }
        LanguageItem languageItem;
        // With no saved value, true uses Locale.getDefault(), and false builds an item with both
        // fields empty through the mask constructor.
        if (isSystemDefault) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "it.language");
            String country = locale.getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "it.country");
            languageItem = new LanguageItem(language, country);
        } else {
            languageItem = new LanguageItem(null, null, 3, null);
        }
        return languageItem;
    }

    public static final SharedPreferences getPrefs(Context $this$prefs) {
        Intrinsics.checkNotNullParameter($this$prefs, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = $this$prefs.getSharedPreferences("language", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026e\", Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    public static final void saveLanguage(Context $this$saveLanguage, LanguageItem item) {
        Intrinsics.checkNotNullParameter($this$saveLanguage, "context");
        Intrinsics.checkNotNullParameter(item, "item");
        // An empty country still gets the separator. For example, ("pt", "") is stored as "pt_",
        // which loadLanguage reads back as ("pt", "").
        LanguagePrefs.getPrefs($this$saveLanguage).edit().putString("language_selected", item.getLanguage() + "_" + item.getCountry()).apply();
    }

    public static final void applyLanguage(Context activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        SharedPreferences prefs = LanguagePrefs.getPrefs(activity);
        CharSequence charSequence = prefs.getString("language_selected", "");
        if (charSequence == null)
            charSequence = "";
        // With no saved language, the configuration keeps whatever locale it already has.
        if (charSequence.length() <= 0)
            return;
        List it, split = new Regex("_").split(charSequence, 0);
        // Drop trailing empty parts before converting to an array
        trimmed: {
            if (!split.isEmpty()) {
                ListIterator iterator1 = split.listIterator(split.size());
                while (iterator1.hasPrevious()) {
                    if (((String)iterator1.previous()).length() == 0)
                        continue;
                    it = CollectionsKt.take(split, iterator1.nextIndex() + 1);
                    break trimmed;
                }
            }
            it = CollectionsKt.emptyList();
        }
        String[] parts = (String[])it.toArray(new String[0]);
        Locale locale = new Locale(parts.length > 0 ? parts[0] : "", parts.length > 1 ? parts[1] : "");
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Sets the parsed locale on this context's resource configuration and pushes it with the
        // current display metrics, so later lookups through these Resources use it.
        config.setLocale(locale);
        resources.updateConfiguration(config, displayMetrics);
    }
}
