/*
 * Calls a callback when complete() is called or when the delay posted by start() runs out on the
 * main thread, whichever comes first. The finished flag is never reset, so an instance works once;
 * any later completion or timeout returns without calling the listener.
 */
package ads.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import ui.callback.Callback;

public class TimeoutHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private final long timeoutMillis;
    private final Callback listener;

    public TimeoutHelper(long timeoutMillis, Callback callback) {
        this.timeoutMillis = timeoutMillis;
        this.listener = callback;
    }

    private void onTimeout() {
        Log.d("TimeoutHelper", "onStart: on time " + this.finished.get());
        if (this.finished.get()) {
            return;
        }
        this.finished.set(true);
        this.listener.onComplete();
    }

    public void complete() {
        Log.d("TimeoutHelper", "onDone: " + this.finished.get());
        if (this.finished.get()) {
            return;
        }
        this.finished.set(true);
        // Drops the pending timeout so it does not fire after completion.
        this.handler.removeCallbacksAndMessages(null);
        this.listener.onComplete();
    }

    public void start() {
        Log.d("TimeoutHelper", "onStart: ");
        // Nothing is timed until start() runs, and each call posts another timeout.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                onTimeout();
            }
        }, this.timeoutMillis);
    }
}
