/*
 * Wraps LocalBroadcastManager for the application context. Each getInstance returns a new wrapper,
 * but LocalBroadcastManager keeps one instance per process, so a receiver registered through one
 * wrapper gets broadcasts sent through any other.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** In-app broadcasts between the app's screens and services, through LocalBroadcastManager. */
public final class BroadcastSender {
    private final LocalBroadcastManager manager;

    private BroadcastSender(Context context) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static BroadcastSender getInstance(Context context) {
        return new BroadcastSender(context);
    }

    public boolean sendBroadcast(Intent intent) {
        // True when at least one registered receiver matched the intent.
        return manager.sendBroadcast(intent);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /**
     * Must be given the same receiver instance that was registered.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
