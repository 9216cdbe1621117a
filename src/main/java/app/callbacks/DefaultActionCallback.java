/*
 * No-op ActivityActionCallback: each run method completes the given callback at once and ignores
 * the activity and message. Messages and dismissals do nothing, and it reports ready but never
 * toggled.
 */
package app.callbacks;

import android.app.Activity;

import ui.callback.Callback;

public class DefaultActionCallback implements ActivityActionCallback {
    @Override
    public void runSafely(Callback callback) {
        callback.onComplete();
    }

    @Override
    public void runWithActivity(Activity activity, Callback callback) {
        callback.onComplete();
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isToggled() {
        return false;
    }

    @Override
    public void runWithTag(Activity context, String message, Callback action) {
        action.onComplete();
    }
}
