/*
 * Base screen on top of the locale-aware activity that draws edge to edge with transparent
 * light-style bars and applies the saved app language after creation.
 */
package app.color;

import ads.banner.BannerSize;

import app.language.LanguagePrefs;

import app.locale.LocaleActivity;

import android.os.Bundle;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;

public abstract class BaseActivity extends LocaleActivity {

    @Override
    public void enableEdgeToEdge() {
        SystemBarStyle.Companion overlay = SystemBarStyle.Companion;
        // A scrim of 0 for both the light and the dark case keeps the bars transparent in either
        // mode.
        EdgeToEdge.enable(this, overlay.light(0, 0), overlay.light(0, 0));
    }

    public final BannerSize getDefaultTextSize() {
        return BannerSize.MEDIUM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguagePrefs.applyLanguage(this);
    }
}
