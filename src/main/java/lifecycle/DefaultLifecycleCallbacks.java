/*
 * Every query answers false and every lifecycle hook, including close and the background and end
 * notices, does nothing, so the class can fill the LifecycleCallbacks role without any app-open
 * ad.
 */
package lifecycle;

import android.app.Activity;

import app.callbacks2.LifecycleCallbacks;

/**
 * App-open ads with no ad network linked: nothing is ever loaded or shown.
 */
public class DefaultLifecycleCallbacks implements LifecycleCallbacks {
    @Override
    public boolean isReady() {
        // No state is kept, so these answers never change.
        return false;
    }

    @Override
    public boolean isToggled() {
        return false;
    }

    @Override
    public void close() {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onBackgrounded() {
    }

    @Override
    public void onLifecycleEnd() {
    }

    @Override
    public void skipNextShow() {
        // Nothing is ever shown, so there is no next show to skip.
    }
}
