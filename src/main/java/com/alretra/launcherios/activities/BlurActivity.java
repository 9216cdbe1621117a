/*
 * Settings screen with three switches that turn blur on or off for the dock, widgets and search
 * bar. On creation it asks for the storage read permission if it has not been granted. It then
 * loads each flag from preferences, using the current permission state as the default. Each switch
 * change flips the matching cached flag and stores it.
 */
package com.alretra.launcherios.activities;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.settings.SwitchView;

public class BlurActivity extends BaseActivity2 implements View.OnClickListener,
        SwitchView.OnCheckedChangeListener {

    private SharedPreferences prefs;
    private ViewGroup rootLayout;
    private TextView labelText;

    /**
     * Cached copies of the stored flags. onCheckedChanged flips these rather than reading its
     * argument.
     */
    private boolean blurHotseat, blurWidget, blurSearchBar;

    private SwitchView dockSwitch, widgetSwitch, searchBarSwitch;

    /**
     * Keys that were never stored default to whether the read permission is granted now. For
     * example, with no saved values and no permission, all three switches start off.
     */
    private void loadBlurStates() {
        blurHotseat = prefs.getBoolean("blur_hotseat", hasStoragePermission(this));
        blurWidget = prefs.getBoolean("blur_widget", hasStoragePermission(this));
        blurSearchBar = prefs.getBoolean("blur_search_bar", hasStoragePermission(this));
        dockSwitch.setChecked(blurHotseat);
        widgetSwitch.setChecked(blurWidget);
        searchBarSwitch.setChecked(blurSearchBar);
    }

    /**
     * True when the call's result equals PERMISSION_GRANTED.
     */
    private boolean hasStoragePermission(Context context){
        return b.g.e.a.a(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean onState) {
        SharedPreferences.Editor editor = prefs.edit();

        switch (switchView.getId()){
            case R.id.blur_dock:
                // The assignment inside the argument flips the cache and stores the new value in
                // one step, so the next toggle starts from the updated flag.
                editor.putBoolean("blur_hotseat", blurHotseat = !blurHotseat);
                break;
            case R.id.blur_widget:
                editor.putBoolean("blur_widget", blurWidget = !blurWidget);
                break;
            case R.id.blur_search_bar:
                editor.putBoolean("blur_search_bar", blurSearchBar = !blurSearchBar);
                break;
        }
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back){
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        findViewById(R.id.action_back).setOnClickListener(this);
        rootLayout = findViewById(R.id.root_layout);
        labelText = findViewById(R.id.action_bar_label);
        dockSwitch = findViewById(R.id.blur_dock);
        widgetSwitch = findViewById(R.id.blur_widget);
        searchBarSwitch = findViewById(R.id.blur_search_bar);
        dockSwitch.setOnCheckedChangeListener(this);
        widgetSwitch.setOnCheckedChangeListener(this);
        searchBarSwitch.setOnCheckedChangeListener(this);

        prefs = Utilities.getPrefs(this);
        // The request is asynchronous and its result is not handled here, so the defaults below
        // reflect the permission state before the user answers.
        if (!hasStoragePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        loadBlurStates();
    }
}
