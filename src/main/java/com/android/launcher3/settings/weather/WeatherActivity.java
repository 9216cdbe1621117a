/*
 * Hosts the native weather configuration screen. onCreate inflates a container layout, records an
 * impression event named weather_config, then places a NativeWeatherConfigFragment into the frame
 * container. getScreen and getContext satisfy ScreenAware with the fixed label "settings" and the
 * activity itself.
 */
package com.android.launcher3.settings.weather;

import screen.ScreenAware;

import android.content.Context;
import android.os.Bundle;

import app.binding2.ContainerBinding;
import app.color.BaseActivity;

import com.android.launcher3.R;
import com.quaravex.eventlog.lib.data.EventFactory;

import launcher.weather.settings.NativeWeatherConfigFragment;

public final class WeatherActivity extends BaseActivity implements ScreenAware {

    private ContainerBinding binding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ContainerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // Runs on every onCreate, so each recreation of the activity logs another impression.
        EventFactory.createImpressionEvent()
                .setImpressionName("weather_config")
                .track(this);
        addSettingsFragment();
    }

    private void addSettingsFragment() {
        try {
            // Uses replace rather than add, so a fragment restored by the fragment manager is
            // swapped out and the frame holds one fragment; any exception from the transaction
            // leaves the frame without it.
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_3, new NativeWeatherConfigFragment()).commit();
        } catch (Exception e) {
            // Suppress error
        }
    }

    @Override
    public String getScreen() {
        return "settings";
    }

    @Override
    public Context getContext() {
        return this;
    }
}
