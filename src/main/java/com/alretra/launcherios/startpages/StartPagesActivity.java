/*
 * Shows a three-page onboarding pager and, once the user finishes it, marks onboarding done and
 * opens either the settings screen or the launcher. onCreate applies the saved language before
 * inflating the layout, logs an impression, then wires the pager, its tab indicator and a single
 * button in initViews. The stored start_page_enter_immediate flag decides whether the button
 * finishes at once or steps through each page first. The page-change callback keeps the button
 * label consistent with that same choice.
 */
package com.alretra.launcherios.startpages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.model.analytics.AnalyticConstants;
import com.android.launcher3.Launcher;
import com.alretra.launcherios.PrefsManager;
import app.language.LanguagePrefs;
import com.android.launcher3.settings.settingios.SettingIOSActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class StartPagesActivity extends AppCompatActivity {

    private StartPagesAdapter adapter;
    private ViewPager2 pager;
    private View pageButton;
    private TextView pageButtonText;

    /**
     * Builds the pages in display order; each item pairs an image, title, description and
     * background resource with a trailing index from 1 to 3.
     */
    private List<StartPageItem> createPages() {
        List<StartPageItem> startPageItems = new ArrayList<>();
        StartPageItem item;

        item = new StartPageItem(R.drawable.start_page_image,
                R.string.app_display_name, R.string.start_page_description,
                R.drawable.start_page_image_background, 1);
        startPageItems.add(item);

        item = new StartPageItem(R.drawable.start_page_image_dynamic,
                R.string.dynamic_island, R.string.start_page_desc_dynamic,
                R.drawable.start_page_image_bg_dynamic, 2);
        startPageItems.add(item);

        item = new StartPageItem(R.drawable.start_page_image_lock,
                R.string.lock_screen_ios, R.string.start_page_desc_lock,
                R.drawable.start_page_image_bg_lock, 3);
        startPageItems.add(item);

        return startPageItems;
    }

    private void initViews() {
        pageButton = findViewById(R.id.page_button);
        pageButtonText = findViewById(R.id.page_button_text);
        pager = findViewById(R.id.start_pager);
        adapter = new StartPagesAdapter(createPages());
        pager.setAdapter(adapter);
        TabLayout indicator = findViewById(R.id.page_indicator);
        // The empty configurator adds one unlabelled tab per adapter item, so the tab strip only
        // tracks the current page.
        new TabLayoutMediator(indicator, pager, (tab, position) -> {
        }).attach();
        indicator.setTabRippleColor(null);
        // Read once here and captured by both listeners, so changing the preference while this
        // screen is open has no effect until it is recreated.
        boolean enterImmediate = PrefsManager.getInstance().getBoolean("start_page_enter_immediate", false);
        pageButton.setOnClickListener(view -> onButtonClick(enterImmediate, view));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (enterImmediate) {
                    pageButtonText.setText(R.string.start);
                } else {
                    // Every page but the last shows Continue; with an item count of 3, positions 0
                    // and 1 show app_continue and position 2 shows start.
                    pageButtonText.setText(
                            position < adapter.getItemCount() - 1 ? R.string.app_continue : R.string.start
                    );
                }
            }
        });
    }

    private void onButtonClick(boolean enterImmediate, View view) {
        onPrimaryAction(enterImmediate);
    }

    private void onPrimaryAction(boolean enterImmediate) {
        AnalyticConstants.pushUserEvent(this, "start_page", "start_page_started_button_press");

        if (enterImmediate) {
            completeOnboarding();
            return;
        }

        int currentPosition = pager.getCurrentItem();
        // Advances one page until the last, so from the first of 3 pages the user taps twice to
        // reach the end and a third time to finish.
        if (currentPosition < adapter.getItemCount() - 1) {
            pager.setCurrentItem(currentPosition + 1);
        } else {
            completeOnboarding();
        }
    }

    private void completeOnboarding() {
        // The finished flag is written before any navigation, so it is stored on both branches
        // below.
        Utilities.getPrefs(this).edit().putBoolean("start_page_finished", true).apply();

        Intent intent;
        // If is_current_launcher is set the user goes to the settings screen; otherwise the
        // launcher opens without an entry in recents.
        if (Utilities.getPrefs(this).getBoolean("is_current_launcher", false)) {
            intent = new Intent(StartPagesActivity.this, SettingIOSActivity.class);
        } else {
            intent = new Intent(StartPagesActivity.this, Launcher.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        startActivity(intent);
        // Finishing removes onboarding from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguagePrefs.applyLanguage(this);
        setContentView(R.layout.activity_start_pages);
        AnalyticConstants.pushABTestEvent(this, "started_screen_imp");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
