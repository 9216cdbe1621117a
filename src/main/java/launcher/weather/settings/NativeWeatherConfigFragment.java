/*
 * Builds the weather settings screen. It inflates one binding, fills the header, shows the stored
 * temperature unit and refresh interval from a shared WeatherRepository, and wires clicks that
 * write back to that repository. The repository is resolved lazily from the application context,
 * so it is first created during onViewCreated, after the fragment is attached. onCreateView must
 * run before any setup helper, because each helper reads the binding and throws if it is unset.
 * Choosing auto refresh swaps in WeatherIntervalFragment on the back stack, and a native banner is
 * then rendered into a frame of the settings block.
 */
package launcher.weather.settings;

import ads.AdManagerProvider;
import ads.AppConfig;
import ads.banner.BannerConfig;
import ads.banner.BannerLayoutListener;
import ads.banner.BannerSize;

import app.ads.NativeSettingsIds;
import app.binding2.SettingsScreenBinding;
import app.color.BaseActivity;

import kotlin.LazyKt;
import kotlin.Lazy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.launcher3.feature.weather.WeatherRepository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import screen.ScreenAware;

/**
 * Displays weather configuration options including temperature unit and refresh interval.
 */
public final class NativeWeatherConfigFragment extends Fragment implements ScreenAware {

    /**
     * Set only in onCreateView. Every reader throws UninitializedPropertyAccessException through
     * Intrinsics while it is still null, so no helper may run before the view is inflated.
     */
    private SettingsScreenBinding binding;

    /**
     * Resolved on the first getValue, not at construction, because the provider calls
     * requireContext, which throws while the fragment is detached. Later reads reuse the same
     * instance.
     */
    private final Lazy weatherRepository = LazyKt.lazy(new WeatherRepositoryProvider());

    /**
     * Zero-argument function handed to LazyKt.lazy. The 0 passed to super is the Lambda arity,
     * matching Function0.
     */
    private final class WeatherRepositoryProvider extends Lambda implements Function0 {
        WeatherRepositoryProvider() {
            super(0);
        }

        @Override
        public final WeatherRepository invoke() {
            WeatherRepository.Companion companion = WeatherRepository.Companion;
            Context applicationContext = NativeWeatherConfigFragment.this.requireContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "requireContext().applicationContext");
            // Passes the application context, whose lifetime is the process, rather than the
            // fragment's activity.
            return companion.getInstance(applicationContext);
        }
    }

    /**
     * Sets the title text and turns the subtitle view into a back control. Each step rereads the
     * binding and throws if onCreateView has not run.
     */
    private void setupHeader() {
        SettingsScreenBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.titleBlock.titleView.setText(getString(2131952964));
        SettingsScreenBinding bindingState2 = binding;
        if (bindingState2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState2 = null;
        }
        // Clicking the subtitle finishes the whole hosting activity rather than popping the
        // fragment back stack.
        bindingState2.titleBlock.subtitleView.setOnClickListener(view ->
                NativeWeatherConfigFragment.onBackClicked(this, view));
    }

    /**
     * Static target of the subtitle click. When the fragment is detached, getActivity returns null
     * and nothing happens.
     */
    private static void onBackClicked(NativeWeatherConfigFragment nativeWeatherConfigFragment, View view) {
        Intrinsics.checkNotNullParameter(nativeWeatherConfigFragment, "this$0");
        Activity activity = nativeWeatherConfigFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Maps the stored reload interval to a label. Exact matches for 3600000, 10800000, 21600000,
     * 32400000 and 43200000 each pick their own string, and every other value, including 86400000
     * from the interval picker, falls to the last branch. For example, 21600000 selects the third
     * label. Only exact equality is tested, so a value such as 3600001 also shows the fallback
     * label.
     */
    private void showRefreshInterval() {
        long reloadInterval = getWeatherRepository().getReloadInterval();
        SettingsScreenBinding currentBinding;
        TextView intervalText;
        int textId;
        if (reloadInterval == 3600000L) {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            intervalText = currentBinding.settingsBlock.valueView;
            textId = 2131952541;
        } else if (reloadInterval == 10800000L) {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            intervalText = currentBinding.settingsBlock.valueView;
            textId = 2131952900;
        } else if (reloadInterval == 21600000L) {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            intervalText = currentBinding.settingsBlock.valueView;
            textId = 2131952861;
        } else if (reloadInterval == 32400000L) {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            intervalText = currentBinding.settingsBlock.valueView;
            textId = 2131952206;
        } else if (reloadInterval == 43200000L) {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            intervalText = currentBinding.settingsBlock.valueView;
            textId = 2131952182;
        } else {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            intervalText = currentBinding.settingsBlock.valueView;
            textId = 2131952783;
        }
        // All six branches target the same valueView, so only the string id differs between them.
        intervalText.setText(getString(textId));
    }

    /**
     * Forces the lazy field. The first call creates the repository, so it must run while the
     * fragment is attached.
     */
    private WeatherRepository getWeatherRepository() {
        return (WeatherRepository) this.weatherRepository.getValue();
    }

    /**
     * Keeps the two unit items mutually exclusive. True checks the first item and clears the
     * second, and false does the reverse.
     */
    private void updateUnitSelection(boolean useCelsius) {
        SettingsScreenBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.settingsBlock.firstItem.setChecked(useCelsius);
        SettingsScreenBinding bindingState2 = binding;
        if (bindingState2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState2 = null;
        }
        bindingState2.settingsBlock.secondItem.setChecked(!useCelsius);
    }

    private void setupUnitListeners() {
        SettingsScreenBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        // Each unit item saves its choice in the repository and then redraws both checks, so the
        // display follows the stored value.
        currentBinding.settingsBlock.firstItem.setOnClickListener(view ->
                NativeWeatherConfigFragment.onCelsiusClicked(this, view));
        SettingsScreenBinding bindingState2 = binding;
        if (bindingState2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState2 = null;
        }
        bindingState2.settingsBlock.secondItem.setOnClickListener(view ->
                NativeWeatherConfigFragment.onFahrenheitClicked(this, view));
    }

    /**
     * Logs the choice, stores Celsius as true in the repository, and only then updates the checks.
     */
    private static void onCelsiusClicked(NativeWeatherConfigFragment nativeWeatherConfigFragment, View view) {
        Intrinsics.checkNotNullParameter(nativeWeatherConfigFragment, "this$0");
        nativeWeatherConfigFragment.logEvent("select", "degree_c");
        nativeWeatherConfigFragment.getWeatherRepository().setShowCTemp(true);
        nativeWeatherConfigFragment.updateUnitSelection(true);
    }

    /**
     * Mirror of onCelsiusClicked. It stores false for showCTemp and checks only the second item.
     */
    private static void onFahrenheitClicked(NativeWeatherConfigFragment nativeWeatherConfigFragment, View view) {
        Intrinsics.checkNotNullParameter(nativeWeatherConfigFragment, "this$0");
        nativeWeatherConfigFragment.logEvent("select", "degree_f");
        nativeWeatherConfigFragment.getWeatherRepository().setShowCTemp(false);
        nativeWeatherConfigFragment.updateUnitSelection(false);
    }

    /**
     * Shows the current interval before attaching the card listener. The label is set only here,
     * so it changes only when onViewCreated runs again.
     */
    private void setupAutoRefresh() {
        showRefreshInterval();
        SettingsScreenBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.settingsBlock.cardView.setOnClickListener(view ->
                NativeWeatherConfigFragment.onAutoRefreshClicked(this, view));
    }

    /**
     * Opens the interval picker by replacing the view 2131427762 with a new
     * WeatherIntervalFragment. The transaction uses four custom animations and is added to the
     * back stack, so back returns to this screen. Nothing happens when the fragment has no
     * activity.
     */
    private static void onAutoRefreshClicked(NativeWeatherConfigFragment nativeWeatherConfigFragment, View view) {
        Intrinsics.checkNotNullParameter(nativeWeatherConfigFragment, "this$0");
        nativeWeatherConfigFragment.logEvent("open", "auto_refresh");
        try {
            FragmentActivity activity = nativeWeatherConfigFragment.getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(2130772014, 2130772015, 2130772013, 2130772016).replace(2131427762, new WeatherIntervalFragment()).addToBackStack(null).commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inflates without attaching to the parent, because the fragment framework attaches the
     * returned root itself. It stores the binding before any other method reads it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        SettingsScreenBinding inflatedBinding = SettingsScreenBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(inflater, container, false)");
        this.binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflatedBinding = null;
        }
        LinearLayout root = inflatedBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * This screen name is also set as the tag of the banner container in onViewCreated.
     */
    @Override
    public String getScreen() {
        return "weather_config";
    }

    /**
     * The order of steps matters: the binding already exists from onCreateView, the header and
     * unit checks come first, then the listeners, then the interval label. When the fragment has
     * no activity it returns before the banner, and the settings part of the screen still works.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupHeader();
        updateUnitSelection(getWeatherRepository().isShowCTemp());
        setupUnitListeners();
        setupAutoRefresh();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // The text size falls back to BannerSize.MEDIUM when the host is not a BaseActivity or
        // when it returns null.
        BaseActivity baseActivity = fragmentActivity instanceof BaseActivity ? (BaseActivity) fragmentActivity : null;
        BannerSize defaultTextSize = baseActivity != null ? baseActivity.getDefaultTextSize() : null;
        if (defaultTextSize == null) {
            defaultTextSize = BannerSize.MEDIUM;
        }
        BannerLayoutListener bannerListener = AdManagerProvider.getInstance().getActivityNativeManager();
        SettingsScreenBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        FrameLayout container = currentBinding.settingsBlock.frameLayout;
        container.setTag(getScreen());
        // The banner title comes from NativeSettingsIds when the AppConfig boolean
        // show_native_weather_config is true, and is an empty string otherwise. The same activity
        // is passed in both of the first two parameter positions.
        bannerListener.renderLayoutMinimal(fragmentActivity, fragmentActivity, container,
                new BannerConfig.BannerConfigBuilder()
                        .setTitle(AppConfig.getInstance().getBoolean("show_native_weather_config")
                                ? NativeSettingsIds.getHomeSettingsId() : "")
                        .setSize(defaultTextSize)
                        .build());
    }
}
