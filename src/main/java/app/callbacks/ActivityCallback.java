/*
 * Contract for running callback actions, with or without an activity, that also listens for
 * messages and dismissals and can be closed.
 */
package app.callbacks;

import android.app.Activity;

import ui.callback.Callback;
import callback.Closeable;
import callback.Dismissable;
import ui.callback.MessageListener;
import ui.callback.Readable;
import ui.callback.Toggleable;

public interface ActivityCallback extends Readable, Dismissable.DismissListener, MessageListener, Toggleable, Closeable {

    /**
     * Routes runSafely to runAction, so implementers define one run path.
     */
    @Override
    default void runSafely(Callback callback){
        runAction(callback);
    }

    void runAction(Callback action);

    /**
     * Forwards with an empty message to requestAndRun.
     */
    default void runWithActivity(Activity activity, Callback action){
        requestAndRun(activity, "", action);
    }

    void requestAndRun(Activity context, String message, Callback action);

    void onDismiss();
}
