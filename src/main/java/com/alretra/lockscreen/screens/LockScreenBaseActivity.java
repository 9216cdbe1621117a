/*
 * Shared base of the keypad screens; it lets a screen disable or re-enable the keypad view with id
 * key_board.
 */
package com.alretra.lockscreen.screens;

import android.view.View;

import com.alretra.launcherios.activities.base.BaseActivity2;
import com.elsanor.launcherios.pro.R;

/**
 * Base of the lock-screen keypad screens.
 */
public class LockScreenBaseActivity extends BaseActivity2 {

    /** Turns the keypad on or off; off while a confirmed passcode is being saved. */
    protected void setClickableState(boolean clickable) {
        View keyboard = findViewById(R.id.key_board);
        // A layout without key_board makes this a no-op rather than a crash.
        if (keyboard != null) {
            keyboard.setClickable(clickable);
        }
    }
}
