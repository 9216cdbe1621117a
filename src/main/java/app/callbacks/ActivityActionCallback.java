/*
 * Contract for running callback actions against an activity; it also listens for messages and
 * dismissals and reports ready and toggled state.
 */
package app.callbacks;

import android.app.Activity;

import ui.callback.Callback;
import callback.Dismissable;
import ui.callback.MessageListener;
import ui.callback.Readable;
import ui.callback.Toggleable;

public interface ActivityActionCallback extends Readable, MessageListener, Toggleable, Dismissable.DismissListener {

    void runWithActivity(Activity context, Callback action);

    void onDismiss();

    /**
     * Forwards with an empty message, so implementers only handle the tagged form.
     */
    default void runWithDefaultTag(Activity context, Callback action){
        runWithTag(context, "", action);
    }

    void runWithTag(Activity context, String message, Callback action);

}
