/*
 * Logs events through FirebaseAnalytics. pushUserEvent names the event after the category and puts
 * the action under an "action" parameter. pushABTestEvent logs the given name with an empty
 * parameter bundle.
 */
package com.alretra.launcher3.model.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events of the legacy screens.
 */
public final class AnalyticConstants {

    /** A user action on a screen. */
    public static void pushUserEvent(Context context, String category, String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        FirebaseAnalytics.getInstance(context).logEvent(category, params);
    }

    /** A screen impression. */
    public static void pushABTestEvent(Context context, String event) {
        FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle());
    }

    private AnalyticConstants() {
    }
}
