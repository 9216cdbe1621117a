package com.alretra.launcherios.activities.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the legacy full-screen pages (welcome, news, lock wallpaper).
 */
public class BaseActivity extends AppCompatActivity {
}
