/*
 * Joins the readable, toggle, notifier-listener, closeable and message contracts, and adds an
 * activity update that reports back through a Callback.
 */
package app.callbacks2;

import android.app.Activity;

import ui.callback.Callback;
import ui.callback.Closeable2;
import ui.callback.MessageListener;
import callback.Notifier;
import ui.callback.Readable;
import ui.callback.Toggleable;

public interface ActivityCallbacks extends Readable, Toggleable, Notifier.Listener, Closeable2, MessageListener {
    void onActivityUpdate(Activity activity, Callback listener);
}
