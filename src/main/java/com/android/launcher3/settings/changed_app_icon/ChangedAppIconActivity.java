/*
 * Shows a ChangeIconFragment2 in the container of the inflated binding and logs a "change_icon"
 * impression when the screen is created.
 */
package com.android.launcher3.settings.changed_app_icon;

import android.os.Bundle;

import app.changeicon.ChangeIconFragment2;

import app.color.BaseActivity;

import com.android.launcher3.R;
import com.quaravex.eventlog.lib.data.EventFactory;

import app.binding2.FrameContainerAltBinding;

public final class ChangedAppIconActivity extends BaseActivity
{
    private FrameContainerAltBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameContainerAltBinding inflated = FrameContainerAltBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        setContentView(inflated.getRoot());

        EventFactory.createImpressionEvent().setImpressionName("change_icon").track(this);

        showFragment();
    }

    private void showFragment() {
        try {
            ChangeIconFragment2 fragment = new ChangeIconFragment2();
            // The container id comes from the binding, so this must run after onCreate has
            // assigned it. Replace swaps out whatever fragment the container already holds.
            getSupportFragmentManager().beginTransaction().replace(binding.frameLayout.getId(), fragment).commit();
        } catch (Exception e) {}
    }
}
