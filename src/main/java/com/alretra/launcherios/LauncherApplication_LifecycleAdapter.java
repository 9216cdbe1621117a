/*
 * Routes process lifecycle events to LauncherApplication: ON_START calls moveToForeground and
 * ON_STOP calls moveToBackground, while other events do nothing. When a MethodCallsLogger is
 * passed, its approveCall must agree first, which lets the lifecycle library keep a method from
 * running twice for one event.
 */
package com.alretra.launcherios;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LauncherApplication_LifecycleAdapter implements GeneratedAdapter {
    final LauncherApplication owner;

    LauncherApplication_LifecycleAdapter(LauncherApplication owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                                                          boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass is ignored, since neither target method listens for it.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("moveToForeground", 1)) {
                this.owner.moveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("moveToBackground", 1)) {
                this.owner.moveToBackground();
            }
            return;
        }
    }
}
