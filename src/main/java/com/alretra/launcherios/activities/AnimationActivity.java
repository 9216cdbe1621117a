/*
 * Settings screen with two switches that turn the unlock animation and the remote animation on or
 * off. The switch states come from the shared launcher preferences in onCreate. Each change is
 * written back to those preferences under the matching key.
 */
package com.alretra.launcherios.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.settings.SwitchView;

public class AnimationActivity extends BaseActivity2 implements SwitchView.OnCheckedChangeListener,
        View.OnClickListener {

    private SharedPreferences prefs;
    private ViewGroup rootLayout;
    private TextView labelText;

    private SwitchView unlockSwitch;
    private SwitchView remoteSwitch;

    /**
     * Missing keys default to off for unlock and on for remote.
     */
    private void loadSwitchStates() {
        boolean isUnlockOn = prefs.getBoolean("unlock_animation", false);
        boolean isRemoteOn = prefs.getBoolean("remote_animation", true);
        unlockSwitch.setChecked(isUnlockOn);
        remoteSwitch.setChecked(isRemoteOn);
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean onState) {
        SharedPreferences.Editor editor = prefs.edit();
        switch (switchView.getId()){
            case R.id.unlock_switch:
                editor.putBoolean("unlock_animation", onState);
                break;
            case R.id.remote_switch:
                editor.putBoolean("remote_animation", onState);
                break;
        }
        // apply() writes the change in the background and does not wait for the write to finish.
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        // Only the back action is handled. Other views that use this listener are ignored.
        if (view.getId() == R.id.action_back){
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        rootLayout = findViewById(R.id.root_layout);
        labelText = findViewById(R.id.action_bar_label);
        unlockSwitch = findViewById(R.id.unlock_switch);
        remoteSwitch = findViewById(R.id.remote_switch);
        findViewById(R.id.action_back).setOnClickListener(this);
        unlockSwitch.setOnCheckedChangeListener(this);
        remoteSwitch.setOnCheckedChangeListener(this);

        // prefs must be set before loadSwitchStates runs, because it reads from it.
        prefs = Utilities.getPrefs(this);
        loadSwitchStates();
    }
}
