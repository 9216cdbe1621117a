/*
 * Lazy initializer for GeneralActivity: its one shared instance fetches the inter-load
 * ActivityCallback from AdManagerProvider when the lazy value is first read.
 */
package com.android.launcher3.settings.general;

import app.callbacks.ActivityCallback;

import ads.AdManagerProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class InterLoadManagerProvider extends Lambda implements Function0 {
    public static final InterLoadManagerProvider INSTANCE = new InterLoadManagerProvider();

    InterLoadManagerProvider() {
        super(0);
    }

    @Override
    public final ActivityCallback invoke() {
        return AdManagerProvider.getInstance().getInterLoadManager();
    }
}
