/*
 * Language picker opened from settings. It logs analytics events and closes after a choice. When
 * the locale actually changed, it reports this to the caller and records it in preferences.
 */
package com.alretra.launcherios.language;

import android.app.Activity;
import android.content.Intent;

import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.model.analytics.AnalyticConstants;

public class SettingLanguageActivity extends LanguageBaseActivity {

    @Override
    protected void onLanguageConfirmed() {
        super.onLanguageConfirmed();
        // Loading is switched off and the manager is marked as changing. applyLocaleChange then
        // clears that mark at once, refreshes the list and turns loading back on, all within this
        // call.
        setLoading(false);
        localeManager.setChanging(true);
        applyLocaleChange();
    }

    private void applyLocaleChange() {
        localeManager.setChanging(false);
        refreshLanguageList();
        setLoading(true);
    }

    @Override
    protected void onDoneButtonClicked() {
        AnalyticConstants.pushEvent(this, "language_settings", "language_settings_btn_done");
    }

    @Override
    protected void onLocaleResult(boolean localeChanged) {
        AnalyticConstants.pushEvent(this, "language_settings",
                "language_start_locale_selected_" + (localeChanged ? "changed" : "keep"));
        // Without a change no result is set, so the caller receives the default RESULT_CANCELED.
        // The activity finishes either way.
        if (localeChanged) {
            Intent result = new Intent();
            result.putExtra("extra_language_changed", true);
            setResult(Activity.RESULT_OK, result);
            Utilities.getPrefs(this).edit().putBoolean("language_changed", true).apply();
        }
        finish();
    }

    @Override
    protected void onScreenShown() {
        super.onScreenShown();
        AnalyticConstants.pushEvent(this, "language_settings", "");
    }
}
