/*
 * Shows the subscription screen in its own activity. It inflates a layout binding with a content
 * container, sets the binding's root as the content view, and puts a new SubscFragment into that
 * container.
 */
package com.android.launcher3.purchase;

import app.locale.LocaleActivity;
import app.binding2.FrameContainerBinding2;
import premium.upgrade.SubscFragment;

import android.os.Bundle;

import com.android.launcher3.R;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseSuccessActivity extends LocaleActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        FrameContainerBinding2 inflate = FrameContainerBinding2.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setContentView(inflate.getRootView());

        // The container id comes from the binding inflated above, so the fragment lands inside the
        // layout just set as content. commit() schedules the transaction rather than running it at
        // once.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(inflate.contentContainer.getId(), new SubscFragment(), null)
                .commit();
    }
}
