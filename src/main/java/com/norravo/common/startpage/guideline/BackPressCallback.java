package com.norravo.common.startpage.guideline;

import androidx.activity.OnBackPressedCallback;

/**
 * Enabled from construction (true); its override d has an empty body.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    @Override
    public void d() {
    }

    BackPressCallback() {
        super(true);
    }
}
