/*
 * Gives every settings page a sharedPreferences field that points at the launcher file from
 * Utilities.getPrefs.
 */
package com.alretra.launcherios.activities.base;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alretra.launcher3.Utilities;

/**
 * Base of the legacy settings pages; gives them the launcher preferences.
 */
public class BaseActivity2 extends AppCompatActivity {

    protected SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set for code that runs during
        // that call.
        sharedPreferences = Utilities.getPrefs(this);
        super.onCreate(savedInstanceState);
    }
}
