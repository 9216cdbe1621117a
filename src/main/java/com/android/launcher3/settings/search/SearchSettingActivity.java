/*
 * Search settings screen that mirrors a set of stored search preferences onto switch views and
 * writes each change back through LauncherIntents. onCreate inflates the binding, wires the header
 * and loads the switches. The activity is the single checked-change listener and picks the setter
 * from the switch id. Turning smart suggestions on without usage access shows a permission dialog
 * held in suggestDialog; that dialog is dismissed when it is replaced and in onDestroy. onResume
 * reloads the smart-suggestions switch from storage.
 */
package com.android.launcher3.settings.search;

import dialogs.PermissionDialog;

import core.AppCore;
import ads.AppConfig;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.android.launcher3.LauncherIntents;
import com.android.launcher3.R;
import com.alretra.launcherios.settings.SwitchView;

import app.color.BaseActivity;

import databinding.ActivitySearchSettingBinding;

import onboarding.UsageSettings;

import screen.ScreenAware;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import usage.UsageAccess;

public final class SearchSettingActivity extends BaseActivity implements ScreenAware, SwitchView.OnCheckedChangeListener {
    /**
     * Assigned in onCreate. Each accessor below throws via
     * throwUninitializedPropertyAccessException if it runs before that.
     */
    private ActivitySearchSettingBinding binding;
    private final String tag = "SearchSettingActivity";
    /**
     * The latest usage-permission dialog, or null if none has been shown. It is kept so a new
     * request can replace it and onDestroy can dismiss it.
     */
    private PermissionDialog suggestDialog;

    /**
     * Sets the header title and makes the back button finish the activity. It reads binding, so it
     * must run after onCreate assigns it.
     */
    private final void setupToolbar() {
        ActivitySearchSettingBinding binding = null;

        ActivitySearchSettingBinding bindingRef = this.binding;
        if (bindingRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef = null;
        }

        bindingRef.header.title.setText(getString(R.string.search_setting_title));
        ActivitySearchSettingBinding bindingRef2 = this.binding;
        if (bindingRef2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = bindingRef2;
        }
        binding.header.backButton.setOnClickListener(view -> closeOnBack(this, view));
    }

    /**
     * Target of the back-button lambda; it only finishes the activity.
     */
    private static final void closeOnBack(SearchSettingActivity searchSettingActivity, View view) {
        Intrinsics.checkNotNullParameter(searchSettingActivity, "this$0");
        searchSettingActivity.finish();
    }

    /**
     * Runs whenever the smart-suggestions switch changes. The switch state is stored first,
     * whatever the permission state. A dialog appears only when the switch is on and usage access
     * is not granted. Switching on without access stores true and then shows the dialog. Switching
     * off stores false and returns with no dialog.
     */
    private final void requestUsagePermission() {
        ActivitySearchSettingBinding bindingRef = this.binding;
        if (bindingRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef = null;
        }

        // The outcome depends on the switch's current state, not on the value passed to
        // onCheckedChanged.
        boolean enabled = bindingRef.settingContent.smartSuggestionsSetting.isChecked();
        LauncherIntents.setSmartSuggestionsEnabled(this, enabled);
        if (enabled) {
            // With access already granted nothing more is needed, since the preference was saved
            // just above.
            if (UsageAccess.isGranted(this)) {
                return;
            }
            // Dismissing the earlier dialog keeps two permission dialogs from stacking when the
            // switch is toggled repeatedly.
            PermissionDialog previousDialog = this.suggestDialog;
            if (previousDialog != null) {
                previousDialog.dismiss();
            }

            // A new dialog is built on each request rather than reusing the previous one.
            final PermissionDialog dialog = new PermissionDialog(this);
            dialog.setName("usage_permission");
            dialog.setCancelable(false);
            dialog.setType(1);
            dialog.setTitle(getString(R.string.search_usage_permission_title));
            dialog.setMessage(getString(R.string.search_usage_permission_message));
            dialog.setIcon(getDrawable(2131231977));
            // The negative button reverts the choice through onUsageDialogDismissed; the positive
            // button goes through onUsageAllowed. Both handlers end by dismissing the dialog.
            dialog.setNegativeButton(
                getString(R.string.search_usage_permission_later),
                getColor(2131099869),
                null,
                view -> onUsageDialogDismissed(dialog, this, view)
            );

            dialog.setPositiveButton(
                getString(R.string.search_usage_permission_allow),
                -1,
                getColor(2131099756),
                Typeface.defaultFromStyle(Typeface.BOLD),
                view -> onUsageAllowed(dialog, this, view)
            );

            // Stored before it is shown, so both the next request and onDestroy can reach it.
            this.suggestDialog = dialog;
            ActivitySearchSettingBinding binding = null;

            ActivitySearchSettingBinding bindingRef2 = this.binding;
            if (bindingRef2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding = bindingRef2;
            }

            // The dialog is shown against the root view of this screen's layout.
            dialog.show(binding.getRoot());
        }
    }

    /**
     * Handles the decline button. It logs the click, turns the switch off, stores false for smart
     * suggestions and writes false to show_setup_search in the launcher prefs, then closes the
     * dialog.
     */
    private static final void onUsageDialogDismissed(PermissionDialog dialog, SearchSettingActivity searchSettingActivity, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        Intrinsics.checkNotNullParameter(searchSettingActivity, "this$0");
        dialog.logEvent("click", "suggest_default");

        ActivitySearchSettingBinding bindingRef = searchSettingActivity.binding;
        if (bindingRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef = null;
        }

        // Unchecking keeps the switch in line with the false value stored on the next line.
        bindingRef.settingContent.smartSuggestionsSetting.setChecked(false);
        LauncherIntents.setSmartSuggestionsEnabled(searchSettingActivity, false);
        LauncherIntents.getPrefs(searchSettingActivity).edit().putBoolean("show_setup_search", false).apply();
        dialog.dismiss();
    }

    /**
     * Handles the allow button. It logs the click, opens the usage access settings and asks the
     * suggestion manager to refresh, then dismisses the dialog.
     */
    private static final void onUsageAllowed(PermissionDialog dialog, SearchSettingActivity searchSettingActivity, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        Intrinsics.checkNotNullParameter(searchSettingActivity, "this$0");
        // The two buttons log different labels, suggest_default and smart_suggest, so decline and
        // allow can be told apart.
        dialog.logEvent("click", "smart_suggest");
        // Failures while opening the usage access screen are swallowed.
        try {
            Result.Companion companion = Result.Companion;
            UsageSettings.open(searchSettingActivity);
            // If UsageSettings.open throws, this refresh is skipped.
            AppCore.getInstance().getSuggestionManager().refresh();
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
        // Sits after the try/catch, so the dialog closes even when opening settings failed.
        dialog.dismiss();
    }

    /**
     * Sets the smart-suggestions switch from the stored preference. It is called from onResume, so
     * the switch matches storage after the user returns from another screen.
     */
    private final void syncUsageAccessSwitch() {
        ActivitySearchSettingBinding bindingRef = this.binding;
        if (bindingRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef = null;
        }

        bindingRef.settingContent.smartSuggestionsSetting.setChecked(LauncherIntents.isSmartSuggestionsEnabled(this));
    }

    /**
     * Shows the smart-suggestion title, switch, divider and description only while the
     * app-suggestions switch is on. Otherwise it sets them to GONE so they take no space. With app
     * suggestions off, all four are GONE even if smart suggestions is stored as enabled; the
     * stored value is left untouched.
     */
    private final void updateSmartSuggestionVisibility() {
        ActivitySearchSettingBinding binding = null;

        ActivitySearchSettingBinding bindingRef2 = this.binding;
        if (bindingRef2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef2 = null;
        }

        // Reads the switch rather than the stored preference, so appsSetting must already hold its
        // value when this runs.
        boolean appSuggestionsOn = bindingRef2.settingContent.appsSetting.isChecked();
        ActivitySearchSettingBinding bindingRef3 = this.binding;
        if (bindingRef3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef3 = null;
        }

        View smartTitle = bindingRef3.settingContent.smartSuggestions;
        Intrinsics.checkNotNullExpressionValue(smartTitle, "binding.settingContent.smartSuggestions");
        smartTitle.setVisibility(appSuggestionsOn ? View.VISIBLE : View.GONE);

        ActivitySearchSettingBinding bindingRef4 = this.binding;
        if (bindingRef4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef4 = null;
        }

        View smartSwitch = bindingRef4.settingContent.smartSuggestionsSetting;
        Intrinsics.checkNotNullExpressionValue(smartSwitch, "binding.settingContent.smartSuggestionsSetting");
        smartSwitch.setVisibility(appSuggestionsOn ? View.VISIBLE : View.GONE);

        ActivitySearchSettingBinding bindingRef5 = this.binding;
        if (bindingRef5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef5 = null;
        }

        View smartDivider = bindingRef5.settingContent.smartDivider;
        Intrinsics.checkNotNullExpressionValue(smartDivider, "binding.settingContent.smartDivider");
        smartDivider.setVisibility(appSuggestionsOn ? View.VISIBLE : View.GONE);
        ActivitySearchSettingBinding bindingRef6 = this.binding;
        if (bindingRef6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = bindingRef6;
        }

        View smartDescription = binding.settingContent.smartSuggestionsDes;
        Intrinsics.checkNotNullExpressionValue(smartDescription, "binding.settingContent.smartSuggestionsDes");
        smartDescription.setVisibility(appSuggestionsOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads each switch's checked state from LauncherIntents and then registers this activity as
     * its listener. Because the value is set before the listener is attached, the initial load
     * cannot reach onCheckedChanged and is neither logged nor written back.
     */
    private final void initSwitches() {
        ActivitySearchSettingBinding binding = null;

        ActivitySearchSettingBinding bindingRef = this.binding;
        if (bindingRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef = null;
        }

        bindingRef.settingContent.appsSetting.setChecked(LauncherIntents.isAppSuggestionEnabled(this));
        ActivitySearchSettingBinding bindingRef2 = this.binding;
        if (bindingRef2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef2 = null;
        }

        bindingRef2.settingContent.appsSetting.setOnCheckedChangeListener(this);
        ActivitySearchSettingBinding bindingRef3 = this.binding;
        if (bindingRef3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef3 = null;
        }

        bindingRef3.settingContent.searchHistorySetting.setChecked(LauncherIntents.isSearchHistoryEnabled(this));
        ActivitySearchSettingBinding bindingRef4 = this.binding;
        if (bindingRef4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef4 = null;
        }

        bindingRef4.settingContent.searchHistorySetting.setOnCheckedChangeListener(this);
        // When AppConfig's disable_discovery_add_data flag is true, the discovery title, switch
        // and divider are hidden, and the discovery switch gets neither a value nor a listener.
        if (AppConfig.getInstance().getBoolean("disable_discovery_add_data")) {
            ActivitySearchSettingBinding bindingRef5 = this.binding;
            if (bindingRef5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                bindingRef5 = null;
            }

            bindingRef5.settingContent.discover.setVisibility(View.GONE);
            ActivitySearchSettingBinding bindingRef6 = this.binding;
            if (bindingRef6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                bindingRef6 = null;
            }

            bindingRef6.settingContent.discoverSettings.setVisibility(View.GONE);

            ActivitySearchSettingBinding bindingRef7 = this.binding;
            if (bindingRef7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                bindingRef7 = null;
            }

            bindingRef7.settingContent.discoverDivider.setVisibility(View.GONE);
        } else {
            // Otherwise the discovery rows are shown, and the switch is loaded and wired like the
            // others.
            ActivitySearchSettingBinding bindingRef8 = this.binding;
            if (bindingRef8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                bindingRef8 = null;
            }

            bindingRef8.settingContent.discover.setVisibility(View.VISIBLE);
            ActivitySearchSettingBinding bindingRef9 = this.binding;
            if (bindingRef9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                bindingRef9 = null;
            }

            bindingRef9.settingContent.discoverSettings.setVisibility(View.VISIBLE);

            ActivitySearchSettingBinding bindingRef10 = this.binding;
            if (bindingRef10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                bindingRef10 = null;
            }

            bindingRef10.settingContent.discoverDivider.setVisibility(View.VISIBLE);
            ActivitySearchSettingBinding bindingRef11 = this.binding;
            if (bindingRef11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                bindingRef11 = null;
            }

            bindingRef11.settingContent.discoverSettings.setChecked(LauncherIntents.isDiscoveryEnabled(this));
            ActivitySearchSettingBinding bindingRef12 = this.binding;
            if (bindingRef12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                bindingRef12 = null;
            }

            bindingRef12.settingContent.discoverSettings.setOnCheckedChangeListener(this);
        }

        ActivitySearchSettingBinding bindingRef13 = this.binding;
        if (bindingRef13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef13 = null;
        }

        bindingRef13.settingContent.gallerySetting.setChecked(LauncherIntents.isSearchGalleryEnabled(this));
        ActivitySearchSettingBinding bindingRef14 = this.binding;
        if (bindingRef14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef14 = null;
        }

        bindingRef14.settingContent.gallerySetting.setOnCheckedChangeListener(this);
        ActivitySearchSettingBinding bindingRef15 = this.binding;
        if (bindingRef15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef15 = null;
        }

        bindingRef15.settingContent.contactsSetting.setChecked(LauncherIntents.isSearchContactsEnabled(this));
        ActivitySearchSettingBinding bindingRef16 = this.binding;
        if (bindingRef16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef16 = null;
        }

        bindingRef16.settingContent.contactsSetting.setOnCheckedChangeListener(this);
        ActivitySearchSettingBinding bindingRef17 = this.binding;
        if (bindingRef17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef17 = null;
        }

        bindingRef17.settingContent.calenderSetting.setChecked(LauncherIntents.isSearchCalendarEnabled(this));
        ActivitySearchSettingBinding bindingRef18 = this.binding;
        if (bindingRef18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef18 = null;
        }

        bindingRef18.settingContent.calenderSetting.setOnCheckedChangeListener(this);
        ActivitySearchSettingBinding bindingRef19 = this.binding;
        if (bindingRef19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef19 = null;
        }

        bindingRef19.settingContent.filesSetting.setChecked(LauncherIntents.isSearchFilesEnabled(this));
        ActivitySearchSettingBinding bindingRef20 = this.binding;
        if (bindingRef20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef20 = null;
        }

        bindingRef20.settingContent.filesSetting.setOnCheckedChangeListener(this);
        // Runs after appsSetting has its value, so the smart-suggestion rows follow the stored
        // app-suggestion setting.
        updateSmartSuggestionVisibility();
        ActivitySearchSettingBinding bindingRef21 = this.binding;
        if (bindingRef21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef21 = null;
        }

        // The smart-suggestions switch gets only a listener here; its checked state comes from
        // syncUsageAccessSwitch in onResume, which follows onCreate.
        bindingRef21.settingContent.smartSuggestionsSetting.setOnCheckedChangeListener(this);

        ActivitySearchSettingBinding bindingRef22 = this.binding;
        if (bindingRef22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef22 = null;
        }

        // The files switch is loaded and wired above but then hidden along with its row and
        // divider, so the files preference cannot be changed from this screen.
        View filesSwitch = bindingRef22.settingContent.filesSetting;
        Intrinsics.checkNotNullExpressionValue(filesSwitch, "binding.settingContent.filesSetting");
        filesSwitch.setVisibility(View.GONE);
        ActivitySearchSettingBinding bindingRef23 = this.binding;
        if (bindingRef23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingRef23 = null;
        }

        View filesRow = bindingRef23.settingContent.files;
        Intrinsics.checkNotNullExpressionValue(filesRow, "binding.settingContent.files");
        filesRow.setVisibility(View.GONE);

        ActivitySearchSettingBinding bindingRef24 = this.binding;
        if (bindingRef24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = bindingRef24;
        }

        View filesDivider = binding.settingContent.divider4;
        Intrinsics.checkNotNullExpressionValue(filesDivider, "binding.settingContent.divider4");
        filesDivider.setVisibility(View.GONE);
    }

    /**
     * Chooses the action by switch id. Each known id logs a click event named after the setting
     * with true or false appended, then stores the new state. For example, turning gallery off
     * logs toggle_search_gallery_false and stores false through setSearchGalleryEnabled. A null
     * switch or an unknown id does nothing.
     */
    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        // A null switch gives a null id, which fails every comparison below and so falls through
        // with no action.
        Integer viewId = switchView != null ? Integer.valueOf(switchView.getId()) : null;

        if (viewId == null || viewId.intValue() != R.id.apps_setting) {
            if (viewId == null || viewId.intValue() != R.id.search_history_setting) {
                if (viewId == null || viewId.intValue() != R.id.discover_settings) {
                    if (viewId == null || viewId.intValue() != R.id.gallery_setting) {
                        if (viewId == null || viewId.intValue() != R.id.contacts_setting) {
                            if (viewId == null || viewId.intValue() != R.id.calender_setting) {
                                if (viewId == null || viewId.intValue() != R.id.files_setting) {
                                    // Smart suggestions is the only case routed through
                                    // requestUsagePermission, which both stores the value and may
                                    // show the dialog.
                                    if (viewId != null && viewId.intValue() == R.id.smart_suggestions_setting) {
                                        logEvent("click", "toggle_smart_suggestions_" + isChecked);
                                        requestUsagePermission();
                                    }
                                } else {
                                    logEvent("click", "toggle_search_files_" + isChecked);
                                    LauncherIntents.setSearchFilesEnabled(this, isChecked);
                                }
                            } else {
                                logEvent("click", "toggle_search_calendar_" + isChecked);
                                LauncherIntents.setSearchCalendarEnabled(this, isChecked);
                            }
                        } else {
                            logEvent("click", "toggle_search_contacts_" + isChecked);
                            LauncherIntents.setSearchContactsEnabled(this, isChecked);
                        }
                    } else {
                        logEvent("click", "toggle_search_gallery_" + isChecked);
                        LauncherIntents.setSearchGalleryEnabled(this, isChecked);
                    }
                } else {
                    logEvent("click", "toggle_discovery_" + isChecked);
                    LauncherIntents.setDiscoveryEnabled(this, isChecked);
                }
            } else {
                logEvent("click", "toggle_search_history_" + isChecked);
                LauncherIntents.setSearchHistoryEnabled(this, isChecked);
            }
        } else {
            logEvent("click", "toggle_app_suggestion_" + isChecked);
            LauncherIntents.setAppSuggestionEnabled(this, isChecked);
            // Changing app suggestions also shows or hides the dependent smart-suggestion rows.
            updateSmartSuggestionVisibility();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreen() {
        return "search_setting";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySearchSettingBinding inflated = ActivitySearchSettingBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        // binding must be assigned before setupToolbar and initSwitches, since both read it.
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }

        setContentView(inflated.getRoot());
        setupToolbar();
        initSwitches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity.
        PermissionDialog dialog = this.suggestDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a change to the smart-suggestions preference made elsewhere,
        // such as while the usage settings screen was open, shows up in the switch.
        syncUsageAccessSwitch();
    }
}
