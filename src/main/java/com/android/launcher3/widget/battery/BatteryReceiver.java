/*
 * A receiver tied to one BatteryWidgetView: every broadcast it gets makes that view redraw through
 * refreshWidget, whatever the intent.
 */
package com.android.launcher3.widget.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the battery widget on each battery change (level, charging state), which the widget
 * registers for while it is attached.
 */
final class BatteryReceiver extends BroadcastReceiver {
    private final BatteryWidgetView view;

    BatteryReceiver(BatteryWidgetView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent and its extras are not read here.
        view.refreshWidget();
    }
}
