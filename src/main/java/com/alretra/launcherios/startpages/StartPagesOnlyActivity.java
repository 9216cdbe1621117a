/*
 * Runs a two-page onboarding pager that ends by marking onboarding finished and sending the user
 * either to the settings screen or to the system home-app settings. onCreate applies the language,
 * inflates the layout, logs an impression and calls initViews, which binds the pager, tab
 * indicator and one button. The start_page_enter_immediate preference, read once during setup,
 * makes the button finish at once instead of paging forward. The pager's page-change callback
 * relabels the same button that triggers the action, so label and behaviour stay matched.
 */
package com.alretra.launcherios.startpages;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.elsanor.launcherios.pro.R;
import com.android.launcher3.Launcher;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.model.analytics.AnalyticConstants;
import com.alretra.launcherios.PrefsManager;
import app.language.LanguagePrefs;
import com.android.launcher3.settings.settingios.SettingIOSActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class StartPagesOnlyActivity extends AppCompatActivity {

    private StartPagesOnlyAdapter adapter;
    private ViewPager2 pager;
    private TextView startLauncherButton;

    /**
     * Two pages in display order, each built from an image, title, description and background
     * resource.
     */
    private List<StartPageOnlyItem> createPages() {
        List<StartPageOnlyItem> startPageItems = new ArrayList<>();
        StartPageOnlyItem item;

        item = new StartPageOnlyItem(R.drawable.start_page_image_launcher_only,
                R.string.app_display_name, R.string.start_page_description,
                R.drawable.start_page_only_image_bg_launcher);
        startPageItems.add(item);

        item = new StartPageOnlyItem(R.drawable.start_page_image_lock_only,
                R.string.lock_screen_ios, R.string.start_page_desc_lock,
                R.drawable.start_page_only_image_bg_lock);
        startPageItems.add(item);

        return startPageItems;
    }

    private void initViews() {
        startLauncherButton = findViewById(R.id.start_launcher_btn);
        pager = findViewById(R.id.viewPager);
        adapter = new StartPagesOnlyAdapter(createPages());
        pager.setAdapter(adapter);
        TabLayout indicator = findViewById(R.id.page_indicator);
        new TabLayoutMediator(indicator, pager,
                (tab, position) -> {
                }).attach();
        indicator.setTabRippleColor(null);
        // Captured once by both the click listener and the page callback, so later changes to the
        // preference are not seen by this screen.
        boolean enterImmediate = PrefsManager.getInstance().getBoolean("start_page_enter_immediate", false);

        startLauncherButton.setOnClickListener(view -> onButtonClick(enterImmediate, view));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (enterImmediate) {
                    startLauncherButton.setText(R.string.start);
                } else {
                    // Label logic matches the click logic: with an item count of 2, position 0
                    // shows app_continue and position 1 shows start.
                    startLauncherButton.setText(
                            position < adapter.getItemCount() - 1 ? R.string.app_continue : R.string.start
                    );
                }
            }
        });
    }

    private void onButtonClick(boolean enterImmediate, View view) {
        AnalyticConstants.pushUserEvent(this, "start_page", "start_page_started_button_press");

        if (enterImmediate) {
            openHomeSettings();
            return;
        }

        int currentPosition = pager.getCurrentItem();
        // Steps forward one page at a time; on the last page, or straight away when enterImmediate
        // is true, the button hands off to openHomeSettings.
        if (currentPosition < adapter.getItemCount() - 1) {
            pager.setCurrentItem(currentPosition + 1);
        } else {
            openHomeSettings();
        }
    }

    private void openHomeSettings() {
        // Marks onboarding finished before choosing a destination, so the flag is stored on both
        // branches and even if the settings intent fails.
        Utilities.getPrefs(this).edit().putBoolean("start_page_finished", true).apply();
        if (Utilities.getPrefs(this).getBoolean("is_current_launcher", false)) {
            Intent intent = new Intent(StartPagesOnlyActivity.this, SettingIOSActivity.class);
            startActivity(intent);
        } else {
            try {
                Utilities.setSystemActivity(this, true);
                ComponentName comp = new ComponentName(this, Launcher.class);
                // Opens the system home settings in a new task, passing this app's Launcher
                // component as a flattened package/class string under the
                // :settings:fragment_args_key extra.
                Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(":settings:fragment_args_key", comp.flattenToString());

                startActivity(intent);
            } catch (Exception e) {

            }
        }

        // Closes onboarding on every branch, including after a failure caught above.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguagePrefs.applyLanguage(this);
        setContentView(R.layout.activity_start_pages_only);
        AnalyticConstants.pushABTestEvent(this, "started_screen_imp");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
