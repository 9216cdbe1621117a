/*
 * First-run language picker. After a locale is confirmed, it logs the choice as a user event and
 * moves on to the start pages, whether or not the locale changed.
 */
package com.alretra.launcherios.language;

import android.content.Intent;

import com.alretra.launcher3.model.analytics.AnalyticConstants;
import com.alretra.launcherios.startpages.StartPagesOnlyActivity;

/**
 * Language picker that continues to the start pages once a locale is chosen.
 */
public class StartLanguageActivity extends LanguageBaseActivity {

    @Override
    protected void onLanguageConfirmed() {
        super.onLanguageConfirmed();
        // Unlike the settings picker, this only clears the manager's changing flag and turns
        // loading on, with no list refresh.
        localeManager.setChanging(false);
        setLoading(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDoneButtonClicked() {
        AnalyticConstants.pushUserEvent(this, "language_start", "language_start_btn_done");
    }

    @Override
    protected void onLocaleResult(boolean localeChanged) {
        AnalyticConstants.pushUserEvent(this, "language_start",
                "language_start_locale_selected_" + (localeChanged ? "changed" : "keep"));
        openStartPages();
    }

    @Override
    protected void onScreenShown() {
        super.onScreenShown();
        AnalyticConstants.pushABTestEvent(this, "language_screen_imp");
    }

    private void openStartPages() {
        // Calling finish removes the picker, so pressing Back on the start pages does not return
        // to it.
        startActivity(new Intent(this, StartPagesOnlyActivity.class));
        finish();
    }
}
