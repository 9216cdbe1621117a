package app.callbacks2;

import android.app.Activity;

import ui.callback.Closeable2;
import ui.callback.Readable;
import ui.callback.Toggleable;

/**
 * Activity lifecycle hooks plus app-wide background and end events, on top of the shared callback
 * roles.
 */
public interface LifecycleCallbacks extends Readable, Toggleable, Closeable2 {
    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    void onBackgrounded();

    void onLifecycleEnd();

    /** Skips the next app-open show, e.g. when the app itself leaves for another activity. */
    void skipNextShow();
}
