package com.norravo.common.startpage.guideline;

import androidx.activity.OnBackPressedCallback;

/**
 * Enabled from construction (true); its handleOnBackPressed has an empty body.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    @Override
    public void handleOnBackPressed() {
    }

    BackPressCallback() {
        super(true);
    }
}
