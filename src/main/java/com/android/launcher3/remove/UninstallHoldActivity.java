/*
 * Full-screen guide shown under the screen name remove_launcher. It inflates its layout, hides the
 * system bars and places an UninstallHoldFragment in the layout's container. When the activity is
 * destroyed, it hands the application context to AppStateChecker.check.
 */
package com.android.launcher3.remove;

import databinding.ActivityUninstallHoldBinding;

import uninstall.UninstallHoldFragment;

import state.AppStateChecker;

import android.content.Context;
import android.os.Bundle;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import guide.BaseGuideActivity;

import screen.ScreenAware;

public final class UninstallHoldActivity extends BaseGuideActivity implements ScreenAware {
    private ActivityUninstallHoldBinding binding;

    /**
     * Creates a fresh UninstallHoldFragment on each call and passes it to the chained calls below.
     */
    private final void showMainFragment() {
        // Failures while attaching the fragment are ignored.
        try {
            o0().o().r(2131427807, new UninstallHoldFragment()).j();
        } catch (Exception e) {
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreen() {
        return "remove_launcher";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is enabled before the content view is set, so the layout can draw behind
        // the system bars.
        androidx.activity.EdgeToEdge.enable(this);
        ActivityUninstallHoldBinding inflated = ActivityUninstallHoldBinding.inflate(getLayoutInflater());
        Fd.Intrinsics.e(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        if (inflated == null) {
            Fd.Intrinsics.t("binding");
            inflated = null;
        }
        setContentView(inflated.getRoot());
        // The insets controller comes from the decor view after setContentView, and the system
        // bars are then hidden for an immersive screen.
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        Fd.Intrinsics.e(insetsController, "getInsetsController(window, window.decorView)");
        insetsController.setSystemBarsBehavior(2);
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        // The fragment is added last, once the content view that holds its container exists.
        showMainFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and passes the application context, which outlives this
        // activity.
        AppStateChecker.check(getApplicationContext());
    }
}
