/*
 * Shows a list of six refresh intervals, checks the one stored in WeatherRepository, and saves a
 * new one when an item is clicked. The fragment itself is the click listener for all six items,
 * and onClick turns the clicked view id into milliseconds before storing it and redrawing the
 * checks. The binding is set in onCreateView and every helper reads it, so nothing may run before
 * inflation. Back from the header pops the fragment back stack, returning to the screen that added
 * this one. The root pads itself for system bars through a window insets listener.
 */
package launcher.weather.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.binding2.SettingsListBinding;

import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.settings.custom.CheckedSettingsItem;

import kotlin.LazyKt;
import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import screen.ScreenAware;

/**
 * Picker fragment that lets the user pick the weather auto-refresh interval.
 */
public final class WeatherIntervalFragment extends Fragment implements View.OnClickListener, ScreenAware {

    /**
     * Single shared instance of the nested Companion, which holds no state.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Created on the first getValue through requireContext, so it must not be read before the
     * fragment is attached. The first read is in onViewCreated.
     */
    private final Lazy weatherRepository = LazyKt.lazy(new WeatherRepositoryProvider());

    /**
     * Assigned in onCreateView. Readers throw through Intrinsics while it is still null.
     */
    private SettingsListBinding binding;

    /**
     * Zero-argument provider for the lazy repository. The 0 passed to super is its arity.
     */
    private final class WeatherRepositoryProvider extends Lambda implements Function0 {
        WeatherRepositoryProvider() {
            super(0);
        }

        @Override
        public final WeatherRepository invoke() {
            WeatherRepository.Companion companion = WeatherRepository.Companion;
            Context applicationContext = WeatherIntervalFragment.this.requireContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "requireContext().applicationContext");
            return companion.getInstance(applicationContext);
        }
    }

    /**
     * Sets the title and subtitle text and turns the subtitle into a back control. It reads the
     * binding three times, and each read throws if inflation has not happened.
     */
    private void setupHeader() {
        SettingsListBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.includedHeader.titleView.setText(getString(2131952966));
        SettingsListBinding bindingState2 = binding;
        if (bindingState2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState2 = null;
        }
        bindingState2.includedHeader.subtitleView.setText(getString(2131951657));
        SettingsListBinding bindingState = binding;
        if (bindingState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState = null;
        }
        bindingState.includedHeader.subtitleView.setOnClickListener(view ->
                WeatherIntervalFragment.onBackClicked(this, view));
    }

    /**
     * Pops the top back stack entry, which is this fragment when the weather settings screen
     * opened it. A detached fragment does nothing.
     */
    private static void onBackClicked(WeatherIntervalFragment weatherIntervalFragment, View view) {
        Intrinsics.checkNotNullParameter(weatherIntervalFragment, "this$0");
        try {
            FragmentActivity activity = weatherIntervalFragment.getActivity();
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    supportFragmentManager.popBackStack();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forces the lazy repository. The first call creates it.
     */
    private WeatherRepository getWeatherRepository() {
        return (WeatherRepository) this.weatherRepository.getValue();
    }

    /**
     * Registers this fragment as the listener for all six items, so onClick must tell them apart
     * by view id.
     */
    private void setupClickListeners() {
        SettingsListBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.itemThree.setOnClickListener(this);
        SettingsListBinding bindingState2 = binding;
        if (bindingState2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState2 = null;
        }
        bindingState2.itemSix.setOnClickListener(this);
        SettingsListBinding bindingState3 = binding;
        if (bindingState3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState3 = null;
        }
        bindingState3.itemFive.setOnClickListener(this);
        SettingsListBinding bindingState4 = binding;
        if (bindingState4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState4 = null;
        }
        bindingState4.itemTwo.setOnClickListener(this);
        SettingsListBinding bindingState5 = binding;
        if (bindingState5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState5 = null;
        }
        bindingState5.itemOne.setOnClickListener(this);
        SettingsListBinding bindingState = binding;
        if (bindingState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState = null;
        }
        bindingState.itemFour.setOnClickListener(this);
    }

    /**
     * Applies the left, top and right system bar insets as padding on the binding root and sets
     * bottom padding to 0. Returning CONSUMED stops the insets from reaching child views. For
     * example, insets of left 0, top 63 and right 0 give a padding of 0, 63, 0, 0.
     */
    private static WindowInsetsCompat onApplyWindowInsets(WeatherIntervalFragment weatherIntervalFragment, View view, WindowInsetsCompat windowInsetsCompat) {
        Intrinsics.checkNotNullParameter(weatherIntervalFragment, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(windowInsetsCompat, "insets");
        Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(systemBars, "insets.getInsets(WindowI…Compat.Type.systemBars())");
        SettingsListBinding currentBinding = weatherIntervalFragment.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        View root = currentBinding.getRootView();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        root.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Checks exactly one item when the interval matches a known value: itemThree for 3600000,
     * itemSix for 10800000, itemFive for 21600000, itemTwo for 32400000, itemOne for 43200000 and
     * itemFour for 86400000. Any other value leaves all six unchecked. The int literals widen to
     * long, so each comparison is exact.
     */
    private void updateSelectedInterval(long interval) {
        SettingsListBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        CheckedSettingsItem oneHourItem = currentBinding.itemThree;
        // Starts true and is cleared below unless the interval equals 86400000.
        boolean dailyChecked = true;
        oneHourItem.setChecked(interval == 3600000);
        SettingsListBinding bindingState2 = binding;
        if (bindingState2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState2 = null;
        }
        bindingState2.itemSix.setChecked(interval == 10800000);
        SettingsListBinding bindingState3 = binding;
        if (bindingState3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState3 = null;
        }
        bindingState3.itemFive.setChecked(interval == 21600000);
        SettingsListBinding bindingState4 = binding;
        if (bindingState4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState4 = null;
        }
        bindingState4.itemTwo.setChecked(interval == 32400000);
        SettingsListBinding bindingState5 = binding;
        if (bindingState5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState5 = null;
        }
        bindingState5.itemOne.setChecked(interval == 43200000);
        SettingsListBinding bindingState = binding;
        if (bindingState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState = null;
        }
        CheckedSettingsItem dailyItem = bindingState.itemFour;
        if (interval != 86400000) {
            dailyChecked = false;
        }
        dailyItem.setChecked(dailyChecked);
    }

    /**
     * Inflates without attaching to the container and installs the insets listener on the root
     * before returning it, so the padding is applied once the view receives insets.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        SettingsListBinding bindingState = SettingsListBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(bindingState, "inflate(inflater, container, false)");
        this.binding = bindingState;
        if (bindingState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bindingState = null;
        }
        ViewCompat.setOnApplyWindowInsetsListener(bindingState.getRootView(), (view, windowInsetsCompat) ->
                WeatherIntervalFragment.onApplyWindowInsets(this, view, windowInsetsCompat));
        SettingsListBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        ConstraintLayout root = binding2.getRootView();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Returns the same screen name as the weather settings screen.
     */
    @Override
    public String getScreen() {
        return "weather_config";
    }

    /**
     * Draws the header, checks the item that matches the stored interval, and then attaches the
     * listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupHeader();
        updateSelectedInterval(getWeatherRepository().getReloadInterval());
        setupClickListeners();
    }

    /**
     * Matches the clicked id in a nested chain, and each match logs its label. 2131428455 maps to
     * 3600000 (every_hour), 2131428958 to 10800000, 2131428878 to 21600000, 2131428054 to 32400000
     * and 2131428032 to 43200000. It then saves the interval and redraws the checks from that same
     * value rather than rereading the repository.
     */
    @Override
    public void onClick(View view) {
        long interval;
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        if (clickedId == null || clickedId.intValue() != 2131428455) {
            if (clickedId == null || clickedId.intValue() != 2131428958) {
                if (clickedId == null || clickedId.intValue() != 2131428878) {
                    if (clickedId == null || clickedId.intValue() != 2131428054) {
                        if (clickedId == null || clickedId.intValue() != 2131428032) {
                            // The innermost branch logs every_day only for id 2131428731. It sets
                            // 86400000 for that id and also for a null view or any unmatched id.
                            if (clickedId != null && clickedId.intValue() == 2131428731) {
                                logEvent("select", "every_day");
                            }
                            interval = 86400000;
                        } else {
                            logEvent("select", "every_12_hour");
                            interval = 43200000;
                        }
                    } else {
                        logEvent("select", "every_9_hour");
                        interval = 32400000;
                    }
                } else {
                    logEvent("select", "every_6_hour");
                    interval = 21600000;
                }
            } else {
                logEvent("select", "every_3_hour");
                interval = 10800000;
            }
        } else {
            logEvent("select", "every_hour");
            interval = 3600000;
        }
        // Saves first, then updates the checks. A click on the already selected item stores the
        // same value again and leaves the display unchanged.
        getWeatherRepository().setReloadInterval(interval);
        updateSelectedInterval(interval);
    }

    /**
     * Nested type with no members beyond its constructors. The public constructor takes an unused
     * DefaultConstructorMarker and delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
