package app.color;

import ads.banner.BannerSize;

import app.language.LanguagePrefs;

import app.locale.LocaleActivity;

import android.os.Bundle;

import androidx.activity.C_2;
import androidx.activity.m_2;

public abstract class BaseActivity extends LocaleActivity {

    @Override
    public void enableEdgeToEdge() {
        C_2.a_2 overlay = C_2.e;
        m_2.a(this, overlay.d(0, 0), overlay.d(0, 0));
    }

    public final BannerSize getDefaultTextSize() {
        return BannerSize.MEDIUM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate, which has already set up edge-to-edge and the cached
        // language pair.
        LanguagePrefs.applyLanguage(this);
    }
}
