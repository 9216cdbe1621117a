package com.alretra.launcherios.activities.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the legacy splash screens: the subclass starts its next screen once.
 */
public class BaseSplashActivity extends AppCompatActivity {

    /** Set once the next screen was started. */
    protected boolean nextScreenStarted;
    /** True while the splash waits. */
    protected boolean splashRunning = true;
}
