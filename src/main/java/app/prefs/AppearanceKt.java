/*
 * Stores the theme appearance as an int in the private "ai_page" shared preferences under one key,
 * and maps an appearance value to display text. getThemeAppearance and setThemeAppearance use the
 * same file and key, so a value written by one is read back by the other, with -1 returned when
 * nothing was saved. getThemeOptions exposes the fixed choices, and getThemeLabel turns any value
 * into a string resource.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppearanceKt {
    /**
     * The order is -1, 2, 1. getThemeOptions returns this same array, so writing into the result
     * changes it for every caller.
     */
    private static final Integer themeOptions[] = {
            -1,
            2,
            1
    };

    public static final int getThemeAppearance(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        final SharedPreferences prefs = context.getSharedPreferences("ai_page", Context.MODE_PRIVATE);
        return prefs.getInt("theme_appearance_preferences_key", -1);
    }

    public static final Integer[] getThemeOptions() {
        return themeOptions;
    }

    public static final String getThemeLabel(Context context, int appearance) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        final int label;

        // Only 1 and 2 get their own labels; any other value, including the unsaved default -1,
        // falls through to defaultLabel.
        switch (appearance) {
            case 1:
                label = ThemeLabelResIds.firstLabel;
                break;
            case 2:
                label = ThemeLabelResIds.secondLabel;
                break;
            default:
                label = ThemeLabelResIds.defaultLabel;
        }

        final String labelText = context.getString(label);
        Intrinsics.checkNotNullExpressionValue(labelText, "getString(...)");
        return labelText;
    }

    public static final void setThemeAppearance(Context context, int value) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        SharedPreferences prefs = context.getSharedPreferences("ai_page", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt("theme_appearance_preferences_key", value);
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate getThemeAppearance already sees the new value.
        editor.apply();
    }
}
