/*
 * Supplies the page list for the base onboarding flow and routes its callbacks to the suggestion,
 * wallpaper and launcher activities. Each page's enabled state comes from PageFlags, keyed page_0
 * to page_3.
 */
package com.android.launcher3.ads;

import android.content.Intent;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;

import onboarding.BaseOnboardingActivity;
import onboarding.OnboardingPage;

import java.util.List;

import flags.PageFlags;

import kotlin.collections.CollectionsKt;

public final class CustomOnboardingActivity extends BaseOnboardingActivity {
    @Override
    protected List getPages() {
        // Four pages in list order. Each flag is read while this array is built, so a flag change
        // shows only on a later call to getPages. The third page takes one extra argument that the
        // others do not.
        OnboardingPage[] pageInfos = new OnboardingPage[]{
            new OnboardingPage(2131232037, R.string.onboarding_welcome_title, R.string.onboarding_welcome_message,
                    2131231256, 1, PageFlags.isEnabled("page_0")),
            new OnboardingPage(2131232038, R.string.onboarding_suggestions_title, R.string.onboarding_suggestions_message,
                    2131231257, 3, PageFlags.isEnabled("page_1")),
            new OnboardingPage(2131232468, R.string.onboarding_wallpaper_title, R.string.onboarding_wallpaper_message,
                    2131231257, 2, PageFlags.isEnabled("page_2"), 2131231239),
            new OnboardingPage(2131232040, R.string.onboarding_home_title, R.string.onboarding_home_message,
                    2131231258, 4, PageFlags.isEnabled("page_3"))
        };

        return CollectionsKt.listOf(pageInfos);
    }

    @Override
    protected void startSmartSuggestion() {
        startActivity(new Intent(this, SmartSuggestionActivity.class));
    }

    @Override
    protected void continueToSmartSuggestion() {
        startActivity(new Intent(this, SmartSuggestionActivity.class));
    }

    @Override
    protected void startWallpaper() {
        startActivity(new Intent(this, StartWallpaperActivity.class));
    }

    @Override
    public void openLauncher() {
        // Finishing before starting the launcher drops onboarding from the back stack.
        finish();
        startActivity(new Intent(this, Launcher.class));
    }
}
