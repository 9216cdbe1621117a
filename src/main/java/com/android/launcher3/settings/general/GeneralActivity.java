/*
 * Settings screen where the user picks a launcher icon size with a seek bar and flips four
 * preference switches, each stored in LauncherPrefs. onCreate inflates the binding, caches
 * LauncherAppState, restores the switch states and calls updatePreview, which turns the saved
 * icon-size percentage into seek bar progress and sizes the preview icon, label and cell. Moving
 * the seek bar only updates the preview and the progress field; the size is written in onStop when
 * it differs from savedProgress. Switch toggles are written at once in onCheckedChanged, and one
 * row opens the workspace transition screen through a lazily fetched callback.
 */
package com.android.launcher3.settings.general;

import app.callbacks.ActivityCallback;

import ads.banner.BannerConfig;
import ads.banner.BannerLayoutListener;

import kotlin.LazyKt;
import kotlin.Lazy;

import screen.ScreenAware;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.binding2.HeaderRowBinding;
import app.color.BaseActivity;
import app.ads.NativeSettingsIds;
import app.resources2.ResourceKeys;
import ads.AdManagerProvider;
import ads.AppConfig;
import skin.ViewSkinner;
import ui.callback.Callback;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.R;
import com.alretra.launcherios.settings.SwitchView;
import com.android.launcher3.settings.worksapcetransition.WorkspaceTransitionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GeneralActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, SwitchView.OnCheckedChangeListener, ScreenAware {
    private HeaderRowBinding binding;
    private LauncherAppState appState;
    /**
     * Seek bar range is 0..40; through toPercent this spans 80% to 120%, with progress 20 meaning
     * 100%.
     */
    private final int maxProgress;
    /**
     * Current seek bar position, set on every onProgressChanged, including programmatic changes,
     * because fromUser is not checked.
     */
    private int progress;
    /**
     * Progress as last loaded from or written to prefs; onStop compares it with progress to decide
     * whether to save.
     */
    private int savedProgress;
    /**
     * Stored flexible-text setting as read in onCreate, used to set the switch's initial checked
     * state.
     */
    private boolean flexibleTextPref;
    /**
     * Live flexible-text flag read by updatePreviewTextSize; both flags stay true until onCreate
     * reads the preference.
     */
    private boolean flexibleTextSize;
    /**
     * Resolved through InterLoadManagerProvider on the first getInterLoadManager call and cached
     * afterwards.
     */
    private final Lazy interLoadManagerLazy;

    public GeneralActivity() {
        maxProgress = 40;
        flexibleTextPref = true;
        flexibleTextSize = true;
        interLoadManagerLazy = LazyKt.lazy(InterLoadManagerProvider.INSTANCE);
    }

    /**
     * Sets the header title and makes the header's subtitle view close the screen; it must run
     * after onCreate assigns binding.
     */
    private final void setupToolbar() {
        HeaderRowBinding headerRowBinding = this.binding;
        HeaderRowBinding toolbarBinding = null;
        if (headerRowBinding == null) {
            // Throws UninitializedPropertyAccessException if onCreate has not yet assigned
            // binding; the same check comes before every use of binding and appState below.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            headerRowBinding = null;
        }
        headerRowBinding.headerItem.titleView.setText(getString(R.string.general));
        HeaderRowBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            toolbarBinding = currentBinding;
        }
        toolbarBinding.headerItem.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GeneralActivity.this.finish();
            }
        });
    }

    /**
     * Sizes the preview label from the space a cell leaves beside the icon: half of cellSize minus
     * icon size, times 0.5 or 0.7. Example: cellSize 200, iconSize 100, progress 30 (110%) with
     * flexible text on gives icon 110, (200 - 110) / 2 = 45, times 0.5 = 22.5, truncated to 22 px.
     */
    private final void updatePreviewTextSize(float iconSize) {
        LauncherAppState launcherAppState = this.appState;
        if (launcherAppState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppState");
            launcherAppState = null;
        }
        boolean useDefaultScale = launcherAppState.getInvariantDeviceProfile().useDefaultLabelScale;
        LauncherAppState profileState = this.appState;
        if (profileState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppState");
            profileState = null;
        }
        int cellSize = profileState.getInvariantDeviceProfile().getDeviceProfile(getContext()).cellSize;
        // With flexible text off the base icon size is used, so the label size does not follow the
        // slider.
        if (this.flexibleTextSize) {
            iconSize *= toPercent(this.progress) / 100.0f;
        }
        float scale = 0.5f;
        float textSize = (cellSize - iconSize) / 2;
        // The 0.7 scale applies only when useDefaultLabelScale is false and useLargeLabelScale is
        // true; every other case keeps 0.5.
        if (!useDefaultScale) {
            LauncherAppState scaleState = this.appState;
            if (scaleState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAppState");
                scaleState = null;
            }
            if (scaleState.getInvariantDeviceProfile().useLargeLabelScale) {
                scale = 0.7f;
            }
        }
        // The cast drops the fraction rather than rounding.
        int scaledTextSize = (int) (textSize * scale);
        HeaderRowBinding headerRowBinding = this.binding;
        if (headerRowBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            headerRowBinding = null;
        }
        // The value is raw pixels, not sp.
        headerRowBinding.detailItem.previewLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize);
    }

    /**
     * The cast is needed because the Lazy holder is raw-typed.
     */
    private final ActivityCallback getInterLoadManager() {
        return (ActivityCallback) this.interLoadManagerLazy.getValue();
    }

    /**
     * The new screen and its log event come only from the callback's onComplete, so navigation
     * waits until the inter-load manager calls back.
     */
    private final void onWorkspaceTransitionClicked(final GeneralActivity generalActivity) {
        getInterLoadManager().runWithActivity(generalActivity, new Callback() {
            @Override
            public final void onComplete() {
                generalActivity.startActivity(new Intent(generalActivity, WorkspaceTransitionActivity.class));
                generalActivity.logEvent("open", "workspace_transition_setting");
            }
        });
    }

    // Seek bar progress maps to an icon size percentage centred on 100%.
    private final int toProgress(int percent) {
        // Inverse of toPercent: percent minus 80, so 100% gives 20 and 120% gives 40; stored
        // percentages outside 80..120 land outside the seek bar range.
        return percent - (100 - (this.maxProgress / 2));
    }

    /**
     * Writes the current percentage, raises the pending icon-size-change flag, and marks this
     * progress as saved so a later onStop does not write it again.
     */
    private final void saveIconSize() {
        int currentProgress = this.progress;
        int max = this.maxProgress;
        // Progress equal to the midpoint (20, that is 100%) logs no size event but is still saved.
        if (currentProgress > max / 2) {
            logEvent("select", "icon_size_bigger");
        } else if (currentProgress < max / 2) {
            logEvent("select", "icon_size_smaller");
        }
        LauncherPrefs.setIconSizePercent(this, toPercent(this.progress));
        // The flag goes in a separate edit; apply commits it asynchronously.
        LauncherPrefs.getPrefs(this).edit().putBoolean("pending_update_app_icon_size_change", true).apply();
        this.savedProgress = this.progress;
    }

    /**
     * Progress 0 gives 80%, 20 gives 100% and 40 gives 120%.
     */
    private final int toPercent(int progressValue) {
        return progressValue + 100 - (this.maxProgress / 2);
    }

    /**
     * Loads the saved percentage into both progress and savedProgress, so onStop saves only after
     * a real change, then lays out the seek bar, label, preview icon and preview cell. binding and
     * appState must already be set.
     */
    private final void updatePreview() {
        int progress = toProgress(LauncherPrefs.getIconSizePercent(this));
        this.savedProgress = progress;
        this.progress = progress;
        HeaderRowBinding maxBinding = this.binding;
        if (maxBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            maxBinding = null;
        }
        // SeekBar keeps progress within 0..max, so the range is set before the position.
        maxBinding.detailItem.iconSizeSeekBar.setMax(this.maxProgress);
        HeaderRowBinding progressBinding = this.binding;
        if (progressBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            progressBinding = null;
        }
        // The seek bar listener is already attached in onCreate, so this can also trigger
        // onProgressChanged, which repeats the icon and label sizing.
        progressBinding.detailItem.iconSizeSeekBar.setProgress(progress);
        HeaderRowBinding labelBinding = this.binding;
        if (labelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            labelBinding = null;
        }
        labelBinding.detailItem.iconSizeLabel.setText(toPercent(progress) + "%");
        LauncherAppState iconSizeState = this.appState;
        if (iconSizeState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppState");
            iconSizeState = null;
        }
        // Example: iconSize 100 and a saved 90% give progress 10 and a 90 px square preview.
        float previewSize = iconSizeState.getInvariantDeviceProfile().iconSize * (toPercent(progress) / 100.0f);
        HeaderRowBinding previewBinding = this.binding;
        if (previewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            previewBinding = null;
        }
        ViewGroup.LayoutParams layoutParams = previewBinding.detailItem.iconPreview.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "binding.general.iconPreview.layoutParams");
        int previewPixels = (int) previewSize;
        layoutParams.width = previewPixels;
        layoutParams.height = previewPixels;
        HeaderRowBinding previewLayoutBinding = this.binding;
        if (previewLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            previewLayoutBinding = null;
        }
        previewLayoutBinding.detailItem.iconPreview.setLayoutParams(layoutParams);
        LauncherAppState textSizeState = this.appState;
        if (textSizeState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppState");
            textSizeState = null;
        }
        // The unscaled icon size is passed; updatePreviewTextSize applies the percentage itself
        // when flexible text is on.
        updatePreviewTextSize(textSizeState.getInvariantDeviceProfile().iconSize);
        LauncherAppState cellSizeState = this.appState;
        if (cellSizeState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppState");
            cellSizeState = null;
        }
        int cellSize = cellSizeState.getInvariantDeviceProfile().getDeviceProfile(getContext()).cellSize;
        HeaderRowBinding cellWidthBinding = this.binding;
        if (cellWidthBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cellWidthBinding = null;
        }
        // The cell's params are changed in place, without setLayoutParams.
        cellWidthBinding.detailItem.previewCell.getLayoutParams().width = cellSize;
        HeaderRowBinding cellHeightBinding = this.binding;
        if (cellHeightBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cellHeightBinding = null;
        }
        cellHeightBinding.detailItem.previewCell.getLayoutParams().height = cellSize;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreen() {
        return "general";
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean checked) {
        SharedPreferences.Editor editor = LauncherPrefs.getPrefs(this).edit();
        Intrinsics.checkNotNullExpressionValue(editor, "getPrefs(this).edit()");
        Integer switchId = switchView != null ? Integer.valueOf(switchView.getId()) : null;
        if (switchId != null && switchId.intValue() == R.id.swAutoArrange) {
            logEvent("click", ResourceKeys.toggleKey(checked, "auto_arrange"));
            editor.putBoolean("pref_auto_arrange", checked);
        } else if (switchId != null && switchId.intValue() == R.id.swFlexibleIconTextSize) {
            // Unlike the other switches, this one also redraws the preview label and raises the
            // pending icon-size-change flag, since label size depends on it.
            this.flexibleTextSize = checked;
            LauncherAppState launcherAppState = this.appState;
            if (launcherAppState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAppState");
                launcherAppState = null;
            }
            updatePreviewTextSize(launcherAppState.getInvariantDeviceProfile().iconSize);
            logEvent("click", ResourceKeys.toggleKey(checked, "flexible_text_size"));
            editor.putBoolean("pref_flexible_icon_text_size_enable", checked);
            editor.putBoolean("pending_update_app_icon_size_change", true);
        } else if (switchId != null && switchId.intValue() == R.id.swBlur) {
            logEvent("click", ResourceKeys.toggleKey(checked, "blur_effect"));
            editor.putBoolean("pref_blur_effect_enable", checked);
        } else {
            if (switchId == null || switchId.intValue() != R.id.swFullScreen) {
                return;
            }
            logEvent("click", ResourceKeys.toggleKey(checked, "full_screen"));
            editor.putBoolean("full_screen_option", checked);
        }
        // One asynchronous apply commits whichever single preference was set above.
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HeaderRowBinding inflatedBinding = HeaderRowBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater)");
        this.binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflatedBinding = null;
        }
        setContentView(inflatedBinding.getRootView());
        initWindow();
        LauncherAppState launcherAppState = LauncherAppState.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(launcherAppState, "getInstance(this)");
        this.appState = launcherAppState;
        setupToolbar();
        HeaderRowBinding seekBarBinding = this.binding;
        if (seekBarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            seekBarBinding = null;
        }
        seekBarBinding.detailItem.iconSizeSeekBar.setOnSeekBarChangeListener(this);
        HeaderRowBinding fullScreenListenerBinding = this.binding;
        if (fullScreenListenerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fullScreenListenerBinding = null;
        }
        fullScreenListenerBinding.detailItem.fullScreenSwitch.setOnCheckedChangeListener(this);
        HeaderRowBinding fullScreenCheckedBinding = this.binding;
        if (fullScreenCheckedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fullScreenCheckedBinding = null;
        }
        fullScreenCheckedBinding.detailItem.fullScreenSwitch.setChecked(LauncherPrefs.isFullScreenEnabled(this));
        HeaderRowBinding autoArrangeCheckedBinding = this.binding;
        if (autoArrangeCheckedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            autoArrangeCheckedBinding = null;
        }
        autoArrangeCheckedBinding.detailItem.autoArrangeSwitch.setChecked(LauncherPrefs.isAutoArrangeEnabled(this));
        HeaderRowBinding autoArrangeListenerBinding = this.binding;
        if (autoArrangeListenerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            autoArrangeListenerBinding = null;
        }
        autoArrangeListenerBinding.detailItem.autoArrangeSwitch.setOnCheckedChangeListener(this);
        // Both flags start from the stored value; only flexibleTextSize changes afterwards, in
        // onCheckedChanged.
        boolean flexibleEnabled = LauncherPrefs.isFlexibleIconTextSizeEnabled(this);
        this.flexibleTextPref = flexibleEnabled;
        this.flexibleTextSize = flexibleEnabled;
        HeaderRowBinding flexibleCheckedBinding = this.binding;
        if (flexibleCheckedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            flexibleCheckedBinding = null;
        }
        flexibleCheckedBinding.detailItem.flexibleTextSizeSwitch.setChecked(this.flexibleTextPref);
        HeaderRowBinding flexibleListenerBinding = this.binding;
        if (flexibleListenerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            flexibleListenerBinding = null;
        }
        flexibleListenerBinding.detailItem.flexibleTextSizeSwitch.setOnCheckedChangeListener(this);
        HeaderRowBinding transitionBinding = this.binding;
        if (transitionBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            transitionBinding = null;
        }
        transitionBinding.detailItem.workspaceTransitionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The activity is passed explicitly because the callback starts the next screen
                // from it.
                GeneralActivity.this.onWorkspaceTransitionClicked(GeneralActivity.this);
            }
        });
        HeaderRowBinding blurCheckedBinding = this.binding;
        if (blurCheckedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            blurCheckedBinding = null;
        }
        blurCheckedBinding.detailItem.blurEffectSwitch.setChecked(LauncherPrefs.isBlurEffectEnabled(this));
        HeaderRowBinding blurListenerBinding = this.binding;
        if (blurListenerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            blurListenerBinding = null;
        }
        blurListenerBinding.detailItem.blurEffectSwitch.setOnCheckedChangeListener(this);
        // Runs after every listener is attached, the seek bar's included.
        updatePreview();
        BannerLayoutListener activityNativeManager = AdManagerProvider.getInstance().getActivityNativeManager();
        HeaderRowBinding adBinding = this.binding;
        if (adBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            adBinding = null;
        }
        FrameLayout frameLayout = adBinding.detailItem.adContainer;
        // Tags the container with the screen name from getScreen.
        frameLayout.setTag(getScreen());
        // The banner title depends on the show_native_weather_config flag from AppConfig; the size
        // comes from getDefaultTextSize.
        activityNativeManager.renderLayoutMinimal(this, this, frameLayout, new BannerConfig.BannerConfigBuilder().setTitle(AppConfig.getInstance().getBoolean("show_native_weather_config") ? NativeSettingsIds.getHomeSettingsId() : "").setSize(getDefaultTextSize()).build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewSkinner adManager = AdManagerProvider.getInstance().getAdManager();
        HeaderRowBinding headerRowBinding = this.binding;
        if (headerRowBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            headerRowBinding = null;
        }
        // The ad container is released after the activity's own teardown.
        adManager.destroyBanner(headerRowBinding.detailItem.adContainer);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        this.progress = value;
        HeaderRowBinding labelBinding = this.binding;
        LauncherAppState resolvedState = null;
        if (labelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            labelBinding = null;
        }
        labelBinding.detailItem.iconSizeLabel.setText(toPercent(this.progress) + "%");
        LauncherAppState iconSizeState = this.appState;
        if (iconSizeState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppState");
            iconSizeState = null;
        }
        float previewSize = iconSizeState.getInvariantDeviceProfile().iconSize * (toPercent(this.progress) / 100.0f);
        HeaderRowBinding previewBinding = this.binding;
        if (previewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            previewBinding = null;
        }
        ViewGroup.LayoutParams layoutParams = previewBinding.detailItem.iconPreview.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "binding.general.iconPreview.layoutParams");
        int previewPixels = (int) previewSize;
        layoutParams.width = previewPixels;
        layoutParams.height = previewPixels;
        HeaderRowBinding previewLayoutBinding = this.binding;
        if (previewLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            previewLayoutBinding = null;
        }
        previewLayoutBinding.detailItem.iconPreview.setLayoutParams(layoutParams);
        LauncherAppState textSizeState = this.appState;
        if (textSizeState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppState");
        } else {
            resolvedState = textSizeState;
        }
        updatePreviewTextSize(resolvedState.getInvariantDeviceProfile().iconSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.savedProgress != this.progress) {
            saveIconSize();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
