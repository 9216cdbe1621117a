/*
 * Hands out the shared AdManagerProvider inter-load ActivityCallback on request; the single
 * INSTANCE is given to LazyKt.lazy, so the lookup runs only on first access.
 */
package app.wallpaper.home;

import ads.AdManagerProvider;
import app.callbacks.ActivityCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InterLoadManagerInit extends Lambda implements Function0 {
    public static final InterLoadManagerInit INSTANCE = new InterLoadManagerInit();

    InterLoadManagerInit() {
        super(0);
    }

    public final ActivityCallback invoke() {
        AdManagerProvider adManager = AdManagerProvider.getInstance();
        return adManager.getInterLoadManager();
    }
}
