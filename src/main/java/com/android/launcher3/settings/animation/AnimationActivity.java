/*
 * Shows two switches that turn the app-launch and drawer animation preferences on and off.
 * onCreate inflates the binding and stores it before setupToolbar and setupSwitches read it. Each
 * switch starts from its stored LauncherPrefs value, and every later toggle goes to
 * onCheckedChanged, which writes the matching preference by view id.
 */
package com.android.launcher3.settings.animation;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.alretra.launcherios.settings.SwitchView;

import app.binding2.PageWithHeaderBinding;

public final class AnimationActivity extends AppCompatActivity implements SwitchView.OnCheckedChangeListener {

    private PageWithHeaderBinding binding;

    private void setupToolbar() {
        PageWithHeaderBinding binding = this.binding;
        binding.titleBlock.titleView.setText(getString(2131951738));
        final AnimationActivity activity = this;
        // Tapping the subtitle view closes the screen.
        binding.titleBlock.subtitleView.setOnClickListener(v -> onBackClick(activity, v));
    }

    private static final void onBackClick(AnimationActivity activity, View view) {
        activity.finish();
    }

    private void setupSwitches() {
        PageWithHeaderBinding binding = this.binding;
        // Starting states are set before the listeners are attached, so these calls reach no
        // listener and write nothing back.
        binding.headerBlock.firstSwitch.setChecked(LauncherPrefs.isAppAnimationEnabled(this));
        binding.headerBlock.secondSwitch.setChecked(LauncherPrefs.isDrawerAnimationEnabled(this));
        binding.headerBlock.firstSwitch.setOnCheckedChangeListener(this);
        binding.headerBlock.secondSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        // A null switch gives a null id, which matches neither branch, and any other id is ignored
        // too.
        Integer id = switchView != null ? switchView.getId() : null;
        if (id != null && id == R.id.firstSwitch) {
            LauncherPrefs.setAppAnimationEnabled(this, isChecked);
        } else if (id != null && id == R.id.secondSwitch) {
            LauncherPrefs.setDrawerAnimationEnabled(this, isChecked);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PageWithHeaderBinding inflated = PageWithHeaderBinding.inflate(getLayoutInflater());
        // Must be assigned before the setup calls, since both read this field.
        this.binding = inflated;
        setContentView(inflated.getRoot());

        setupToolbar();
        setupSwitches();
    }
}
