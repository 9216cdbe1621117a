/*
 * No-op ActivityCallback: actions complete at once, and message, dismiss and close do nothing. It
 * reports ready and never toggled.
 */
package app.callbacks;

import android.app.Activity;

import ui.callback.Callback;

public class DefaultCallback implements ActivityCallback {


    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void runAction(Callback callback) {
        // A null callback is skipped, so runAction and runSafely accept null.
        if (callback != null) callback.onComplete();
    }

    @Override
    public void close() {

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
    public void requestAndRun(Activity context, String message, Callback action) {
        action.onComplete();
    }
}
