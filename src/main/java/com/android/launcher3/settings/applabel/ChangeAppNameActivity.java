/*
 * Hosts an AppListFragment in a frame container and logs a "change_name" impression each time the
 * activity is created.
 */
package com.android.launcher3.settings.applabel;

import app.applist.AppListFragment;

import android.os.Bundle;
import android.view.View;

import app.color.BaseActivity;

import com.android.launcher3.R;
import com.quaravex.eventlog.lib.data.EventFactory;

import app.binding2.FrameContainerBinding;

public final class ChangeAppNameActivity extends BaseActivity
{
    private FrameContainerBinding binding;

    /**
     * Leaves the BaseActivity insets hook empty, so no insets are applied to the view.
     */
    @Override
    public void applyInsets(View view) {
        // Insets are left untouched on this screen.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameContainerBinding inflated = FrameContainerBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        setContentView(inflated.getRoot());

        EventFactory.createImpressionEvent().setImpressionName("change_name").track(this);

        showFragment();
    }

    private void showFragment() {
        // Any exception while building or committing the transaction is dropped, which leaves the
        // container empty.
        try {
            AppListFragment fragmentTwo = new AppListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_3, fragmentTwo).commit();
        } catch (Exception e) {}
    }
}
