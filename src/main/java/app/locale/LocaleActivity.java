/*
 * Activity base that forces its resources into the language chosen in its own preferences file and
 * lays content edge to edge. onCreate reads the saved language into mCurrentLanguage and registers
 * a listener that rereads it when the language key changes, and onDestroy unregisters that
 * listener. getResources compares the configuration's first locale with that pair and updates the
 * configuration when they differ, so later resource lookups use the chosen language.
 * setContentView also pads the given view by the system bar and cutout insets.
 */
package app.locale;

import kotlin.Pair;
import kotlin.TuplesKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

public abstract class LocaleActivity extends AppCompatActivity {
    /**
     * Language and country codes, empty until onCreate reads them. An empty language makes
     * getResources leave the system locale untouched.
     */
    private Pair mCurrentLanguage = TuplesKt.to("", "");
    private final String LANGUAGE_SELECTED = "language_selected";
    /**
     * Kept in a field so that onDestroy unregisters the same instance. SharedPreferences holds its
     * listeners weakly, so this field also keeps the listener alive.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mLanguagePrefsChangeListener = (sharedPreferences, key) -> {
        if (Intrinsics.areEqual(this.LANGUAGE_SELECTED, key)) {
            this.mCurrentLanguage = this.readSelectedLanguage(this);
        }
    };

    public void applyInsets(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(insets, "insets");
            Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            Intrinsics.checkNotNullExpressionValue(padding, "getInsets(...)");
            v.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            // Returning CONSUMED stops child views from receiving the same insets and padding
            // themselves a second time.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    public void enableEdgeToEdge() {
        EdgeToEdge.enable(this);
    }

    /** Lays the screen under transparent system bars, with dark bar icons over its light content. */
    public void initWindow() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }

    @Override
    public Resources getResources() {
        Locale locale;
        Resources resources = super.getResources();
        LocaleList locales = resources.getConfiguration().getLocales();
        Intrinsics.checkNotNullExpressionValue(locales, "getLocales(...)");
        boolean keepDefault = true;
        if (((CharSequence) this.mCurrentLanguage.getFirst()).length() > 0 && !locales.isEmpty()) {
            keepDefault = false;
        }
        if (!keepDefault) {
            locale = locales.get(0);
            String language = (String) this.mCurrentLanguage.getFirst();
            String country = (String) this.mCurrentLanguage.getSecond();
            Locale selectedLocale = new Locale(language, country);
            // With a system locale of en_US and a saved pair (vi, VN), the locales differ, so the
            // configuration is switched to vi_VN. Later calls then find vi_VN first and skip the
            // update.
            if (!Intrinsics.areEqual(locale, selectedLocale)) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(selectedLocale);
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        Intrinsics.checkNotNull(resources);
        return resources;
    }

    /**
     * Stored values have the form language_COUNTRY: pt_PT gives (pt, PT), ja and en_ give that
     * language with an empty country, and any parts past the second are ignored. A missing or
     * empty value falls back to the device's default locale.
     */
    public final Pair readSelectedLanguage(Context context) {
        String language;
        Intrinsics.checkNotNullParameter(context, "context");
        String string = getLanguagePrefs(context).getString(this.LANGUAGE_SELECTED, "");
        if (string == null) {
            string = "";
        }
        if (string.length() > 0) {
            // Kotlin's Regex.split with limit 0 splits at every match and keeps trailing empty
            // parts, which the block below removes.
            List parts = new Regex("_").split(string, 0);
            List trimmed;
            // Drop trailing empty parts
            trim: {
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            // After previous(), nextIndex() is the index of the element just
                            // returned, so one more than it is the number of parts to keep.
                            trimmed = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                            break trim;
                        }
                    }
                }
                // Reached when every part is empty, as for an underscore alone, which gives an
                // empty language and country.
                trimmed = CollectionsKt.emptyList();
            }
            String[] codes = (String[]) trimmed.toArray(new String[0]);
            language = codes.length > 0 ? codes[0] : "";
            // The string variable is reused here to hold the country code.
            string = codes.length > 1 ? codes[1] : "";
        } else {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
            string = locale.getCountry();
        }
        return TuplesKt.to(language, string);
    }

    public final SharedPreferences getLanguagePrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("language", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A subclass override of enableEdgeToEdge runs here in place of the default.
        enableEdgeToEdge();
        // Until this line mCurrentLanguage is empty, so any resources fetched during
        // super.onCreate keep the system locale.
        this.mCurrentLanguage = readSelectedLanguage(this);
        getLanguagePrefs(this).registerOnSharedPreferenceChangeListener(this.mLanguagePrefsChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLanguagePrefs(this).unregisterOnSharedPreferenceChangeListener(this.mLanguagePrefsChangeListener);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only views passed to this overload get the inset padding, and a null view gets none.
        if (view != null) {
            applyInsets(view);
        }
    }
}
