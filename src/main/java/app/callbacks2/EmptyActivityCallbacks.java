/*
 * A do-nothing implementation of ActivityCallbacks: it reports ready and not toggled, ignores
 * close and messages, and completes every Callback it is given straight away.
 */
package app.callbacks2;

import android.app.Activity;

import ui.callback.Callback;

public class EmptyActivityCallbacks implements ActivityCallbacks {
    @Override
    public void onResult(Callback listener) {
        // Calls onComplete synchronously, before onResult returns, so callers are not left waiting
        // on this no-op.
        listener.onComplete();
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
    public void close() {
    }

    @Override
    public void onMessage(String content) {
    }

    @Override
    public void onActivityUpdate(Activity activity, Callback listener) {
        listener.onComplete();
    }
}
