/*
 * Music view settings screen: two switches load and save the music_view_show and music_view_blur
 * booleans in the AppUtils preferences, both defaulting to true. The back button closes the
 * screen.
 */
package com.alretra.lockscreen.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.settings.SwitchView;
import app.lockscreen.shared.util.AppUtils;

public class MusicLockScreenActivity extends BaseActivity2 implements View.OnClickListener, SwitchView.OnCheckedChangeListener {
    private ViewGroup rootLay;
    private TextView actionBarLabel;
    private boolean darkMode;
    private SwitchView showMusicSwitch, blurSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        rootLay = findViewById(R.id.root_layout);
        actionBarLabel = findViewById(R.id.action_bar_label);
        showMusicSwitch = findViewById(R.id.switchShowMusicView);
        showMusicSwitch.setOnCheckedChangeListener(this);
        blurSwitch = findViewById(R.id.switchBlurBehind);
        blurSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        // Missing keys read as true, so both options count as on until the user changes them.
        boolean isShowMusicView = AppUtils.getPreferences(this).getBoolean("music_view_show", true);
        boolean isBlurBehindMusicView = AppUtils.getPreferences(this).getBoolean("music_view_blur", true);

        showMusicSwitch.setChecked(isShowMusicView);
        blurSwitch.setChecked(isBlurBehindMusicView);

        // darkMode comes from the inherited sharedPreferences, not from the AppUtils preferences
        // used for the switches, and defaults to false.
        darkMode = sharedPreferences.getBoolean(
                "dark_mode", false);
    }

    @Override
    public void onCheckedChanged(SwitchView v, boolean isChecked) {
        // Each toggle opens its own editor and applies it asynchronously; an unmatched switch id
        // applies an empty edit.
        SharedPreferences.Editor editor = AppUtils.getPreferences(this).edit();
        switch (v.getId()) {
            case R.id.switchShowMusicView:
                editor.putBoolean("music_view_show", isChecked);
                break;
            case R.id.switchBlurBehind:
                editor.putBoolean("music_view_blur", isChecked);
                break;
        }
        editor.apply();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks on other views do nothing.
        switch (v.getId()) {
            case R.id.action_back:
                this.finish();
                break;
        }
    }
}
