/*
 * Settings screen for general launcher options, made of five SwitchView toggles and a SeekBar for
 * icon size, all saved in shared preferences. onCreate binds the views and makes this activity the
 * listener for each of them. It then calls loadSwitchStates to copy the stored values into the
 * switches, and initIconSize to place the seek bar and size the preview. Each switch flip and each
 * seek-bar move is written at once. In onDestroy, the launcher's device profile is recomputed and
 * its model reloaded, but only when the last seek-bar value differs from the one read at startup.
 */
package com.alretra.launcherios.activities;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.LauncherAppState;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.model.analytics.AnalyticConstants;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.settings.SwitchView;

public class UtilitiesActivity extends BaseActivity2 implements View.OnClickListener, SwitchView.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private boolean darkMode;
    private boolean fillHotseat;
    private boolean widgetSettings;
    private boolean fullScreen;
    private boolean autoArrange;
    private SwitchView darkModeSwitch;
    private SwitchView fillHotseatSwitch;
    private SwitchView widgetSettingsSwitch;
    private SwitchView fullScreenSwitch;
    private SwitchView autoArrangeSwitch;
    private SeekBar iconSeekBar;
    private LauncherAppState launcherAppState;
    private ViewGroup rootLayout;
    private TextView actionBarLabel;
    private ImageView iconPreview;
    /**
     * Last progress reported by onProgressChanged; onDestroy compares it with iconSize to decide
     * whether icons must be rebuilt.
     */
    private int savedIconSize;
    /**
     * Icon size value read from storage when the screen opens; it does not change as the seek bar
     * moves.
     */
    private int iconSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utilities);
        AnalyticConstants.pushABTestEvent(this, "general_settings_imp");

        rootLayout = findViewById(R.id.root_layout);
        actionBarLabel = findViewById(R.id.action_bar_label);

        iconSeekBar = findViewById(R.id.icon_seekbar);
        // The listener is attached before initIconSize calls setProgress, so that call can already
        // reach onProgressChanged and record the stored value in savedIconSize.
        iconSeekBar.setOnSeekBarChangeListener(this);

        iconPreview = findViewById(R.id.icon_preview);

        findViewById(R.id.action_back).setOnClickListener(this);

        darkModeSwitch = findViewById(R.id.dark_mode);
        fillHotseatSwitch = findViewById(R.id.iphone_8_style);
        widgetSettingsSwitch = findViewById(R.id.widget_setting);
        fullScreenSwitch = findViewById(R.id.hide_navigation);
        autoArrangeSwitch = findViewById(R.id.autoArrange);
        autoArrangeSwitch.setOnCheckedChangeListener(this);
        launcherAppState = LauncherAppState.getInstance(this);

        darkModeSwitch.setOnCheckedChangeListener(this);
        fillHotseatSwitch.setOnCheckedChangeListener(this);
        widgetSettingsSwitch.setOnCheckedChangeListener(this);
        fullScreenSwitch.setOnCheckedChangeListener(this);

        loadSwitchStates();
        initIconSize();
    }

    private void loadSwitchStates() {
        // prefs is inherited from the base activity; any missing key defaults to off.
        darkMode = prefs.getBoolean("dark_mode", false);
        fillHotseat = prefs.getBoolean("fill_hotseat", false);
        widgetSettings = prefs.getBoolean("widget_settings", false);
        fullScreen = prefs.getBoolean("full_screen_option", false);
        // Auto-arrange is read through Utilities rather than straight from prefs, while
        // onCheckedChanged writes it under the auto_arrange key.
        autoArrange = Utilities.isAutoArrange(this);

        darkModeSwitch.setChecked(darkMode);
        fillHotseatSwitch.setChecked(fillHotseat);
        widgetSettingsSwitch.setChecked(widgetSettings);
        fullScreenSwitch.setChecked(fullScreen);
        autoArrangeSwitch.setChecked(autoArrange);
    }

    private void initIconSize() {
        iconSize = Utilities.getIconSize(this);
        int iconSizePx = launcherAppState.getInvariantDeviceProfile().getDeviceProfile(this).iconSizePx;

        // The stored size is an offset around 10 applied to the profile's icon size
        int size = iconSizePx + (iconSize - 10);
        iconSeekBar.setProgress(iconSize);
        // Example: a profile icon size of 48 px and a stored value of 14 give a 52 px square
        // preview, while a stored 0 gives 38 px.
        ViewGroup.LayoutParams layoutParams = iconPreview.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        iconPreview.setLayoutParams(layoutParams);
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        // One editor serves whichever switch fired; each case applies its own single key, and an
        // unknown id writes nothing.
        SharedPreferences.Editor editor = prefs.edit();

        switch (view.getId()) {
            case R.id.dark_mode: {
                // Only dark mode copies the new value into its field; the other cases just persist
                // it.
                darkMode = isChecked;
                editor.putBoolean("dark_mode", isChecked);
                editor.apply();
                break;
            }
            case R.id.iphone_8_style: {
                editor.putBoolean("fill_hotseat", isChecked);
                editor.apply();
                break;
            }
            case R.id.widget_setting: {
                editor.putBoolean("widget_settings", isChecked);
                editor.apply();
                break;
            }
            case R.id.hide_navigation: {
                editor.putBoolean("full_screen_option", isChecked);
                editor.apply();
                break;
            }
            case R.id.autoArrange: {
                editor.putBoolean("auto_arrange", isChecked);
                editor.apply();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back: {
                // The back button in the custom action bar acts like the system back key.
                super.onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped when the last seek-bar value equals the one read at startup, so leaving without
        // a change does not reload the model.
        if (iconSize != savedIconSize) {
            Resources res = getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            // Recompute the profile's dimensions from the current display metrics so the new
            // stored icon size takes effect, then force the model to reload.
            launcherAppState.getInvariantDeviceProfile().getDeviceProfile(this)
                    .updateAvailableDimensions(this, metrics, res);
            launcherAppState.getModel().forceReload();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The preview follows the same offset rule as initIconSize: progress 10 matches the
        // profile size exactly, and progress 12 adds 2 px.
        int iconSizePx = launcherAppState.getInvariantDeviceProfile().getDeviceProfile(this).iconSizePx;
        int size = iconSizePx + (progress - 10);
        ViewGroup.LayoutParams layoutParams = iconPreview.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        iconPreview.setLayoutParams(layoutParams);
        // Stored on every change, whether from the user or not, since fromUser is ignored.
        savedIconSize = progress;
        Utilities.setIconSize(this, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
