/*
 * Hides the soft keyboard by posting a message to a handler on a shared background thread running
 * at foreground priority. The thread and handler are created on first use and then reused, so the
 * thread keeps running after that. hideSoftInput sends a message with what 1 carrying the window
 * token, and HideInputCallback handles it on that thread through InputMethodManager. The handler
 * keeps the application context from the first call, so later context arguments only matter for
 * locating that handler.
 */
package app.prefs;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.inputmethod.InputMethodManager;

// Hides the soft keyboard from a background handler thread
public abstract class SoftInputHelper {
    private static HandlerThread thread;
    private static Handler handler;

    /**
     * The thread is started only once; HandlerThread.getLooper waits until the started thread has
     * prepared its looper.
     */
    public static Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("UiThreadHelper", Process.THREAD_PRIORITY_FOREGROUND);
            thread.start();
        }

        return thread.getLooper();
    }

    private static Handler getHandler(Context context) {
        if (handler == null) {
            // The application context is stored rather than the caller's, so the long-lived
            // handler does not keep an Activity reachable.
            handler = new Handler(getLooper(), new HideInputCallback(context.getApplicationContext()));
        }
        return handler;
    }

    public static void hideSoftInput(Context context, IBinder ibinder) {
        Message.obtain(getHandler(context), 1, ibinder)
                .sendToTarget();
    }

    private static class HideInputCallback implements Handler.Callback {
        private final InputMethodManager inputMethodManager;

        HideInputCallback(Context context) {
            this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        @Override
        public boolean handleMessage(Message message) {
            // Only what 1 is handled; returning false for anything else lets the Handler fall back
            // to its own handleMessage.
            switch (message.what) {
                case 1:
                    inputMethodManager.hideSoftInputFromWindow((IBinder) message.obj, 0);
                    return true;
            }
            return false;
        }
    }
}
