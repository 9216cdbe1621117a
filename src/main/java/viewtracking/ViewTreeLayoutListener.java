/*
 * Logs the text-bearing views of each activity after every layout pass. Companion.start keeps one
 * listener per activity in a static map, keyed by the activity's hash code. It registers that
 * listener on the root view's ViewTreeObserver and scans once at once; stop removes the entry and
 * unregisters it. Every scan runs on the main thread and sends each view with 1 to 300 characters
 * of visible text to ViewLog. Each entry point first checks CrashReporter.isDisabled and returns
 * if it is true, and passes any Throwable to CrashReporter.handleError.
 */
package viewtracking;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import crash.CrashReporter;

import hierarchy.ViewHierarchyUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import viewutils.WindowUtils;

public final class ViewTreeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Held weakly, so the static map alone does not keep a finished activity reachable. Once the
     * reference is cleared, root lookups get a null activity and scans do nothing.
     */
    private final WeakReference activityRef;
    private final Handler handler;
    /**
     * Set by attach and cleared by detach through getAndSet, so repeated calls of either are
     * no-ops.
     */
    private final AtomicBoolean attached;

    /**
     * Maps an Integer activity hash code to its listener. It is read and changed only through
     * getListeners in start and stop.
     */
    private static final Map listeners = new HashMap();

    private ViewTreeLayoutListener(Activity activity) {
        activityRef = new WeakReference(activity);
        handler = new Handler(Looper.getMainLooper());
        attached = new AtomicBoolean(false);
    }

    /**
     * The marker is ignored, and Companion.start passes null.
     */
    public ViewTreeLayoutListener(Activity activity, DefaultConstructorMarker marker) {
        this(activity);
    }

    /**
     * Returns null when the reporter is disabled. start and stop treat null as "do nothing".
     */
    public static final Map getListeners() {
        if (CrashReporter.isDisabled(ViewTreeLayoutListener.class)) {
            return null;
        }
        try {
            return listeners;
        } catch (Throwable th) {
            CrashReporter.handleError(th, ViewTreeLayoutListener.class);
            return null;
        }
    }

    public static final void attachTo(ViewTreeLayoutListener listener) {
        if (CrashReporter.isDisabled(ViewTreeLayoutListener.class)) {
            return;
        }
        try {
            listener.attach();
        } catch (Throwable th) {
            CrashReporter.handleError(th, ViewTreeLayoutListener.class);
        }
    }

    public static final void detachFrom(ViewTreeLayoutListener listener) {
        if (CrashReporter.isDisabled(ViewTreeLayoutListener.class)) {
            return;
        }
        try {
            listener.detach();
        } catch (Throwable th) {
            CrashReporter.handleError(th, ViewTreeLayoutListener.class);
        }
    }

    /**
     * Runs the scan inline on the main thread and otherwise posts it to a main-looper handler, so
     * views are only read on the UI thread.
     */
    private final void scheduleScan() {
        if (CrashReporter.isDisabled(this)) {
            return;
        }
        try {
            Runnable task = () -> { scanViews(this); };

            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                handler.post(task);
            }
        } catch (Throwable th) {
            CrashReporter.handleError(th, this);
        }
    }

    private static final void scanViews(ViewTreeLayoutListener viewTreeLayoutListener) {
        if (CrashReporter.isDisabled(ViewTreeLayoutListener.class)) {
            return;
        }
        try {
            Intrinsics.checkNotNullParameter(viewTreeLayoutListener, "this$0");
            try {
                // The activity is read twice. If either the root or the activity is null, for
                // example after collection, the scan is skipped.
                View rootView = WindowUtils.getRootView((Activity) viewTreeLayoutListener.activityRef.get());
                Activity activity = (Activity) viewTreeLayoutListener.activityRef.get();
                if (rootView != null && activity != null) {
                    Iterator it = UserApi.getChildViews(rootView).iterator();
                    while (it.hasNext()) {
                        View node = (View) it.next();
                        if (!ViewHierarchyUtils.isIgnored(node)) {
                            String visibleText = UserApi.getVisibleText(node);
                            // Skips empty text and text over 300 characters.
                            if (visibleText.length() > 0 && visibleText.length() <= 300) {
                                String localClassName = activity.getLocalClassName();
                                Intrinsics.checkNotNullExpressionValue(localClassName, "activity.localClassName");
                                ViewLog.Companion.logViewInfo(node, rootView, localClassName);
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                // Scanning is best effort; failures are ignored.
            }
        } catch (Throwable th) {
            CrashReporter.handleError(th, ViewTreeLayoutListener.class);
        }
    }

    private final void attach() {
        if (CrashReporter.isDisabled(this)) {
            return;
        }
        try {
            // The flag is set before the root lookup. If the root is null below, the flag stays
            // true, and later attach calls return until detach clears it.
            if (attached.getAndSet(true)) {
                return;
            }
            View view = WindowUtils.getRootView(
                    (Activity) activityRef.get()
            );
            if (view == null) {
                return;
            }

            ViewTreeObserver observer = view.getViewTreeObserver();
            // A ViewTreeObserver that is no longer alive throws when listeners are added, so
            // registration is skipped for it.
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(this);
                // The first scan covers the layout done before registration, since onGlobalLayout
                // fires only for later passes.
                scheduleScan();
            }
        } catch (Throwable th) {
            CrashReporter.handleError(th, this);
        }
    }

    private final void detach() {
        if (CrashReporter.isDisabled(this)) {
            return;
        }
        try {
            if (!attached.getAndSet(false)) {
                return;
            }
            View rootView = WindowUtils.getRootView((Activity) activityRef.get());
            if (rootView != null) {
                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    // Removes the listener from the current root's observer. If the root is gone,
                    // only the flag is cleared.
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            }
        } catch (Throwable th) {
            CrashReporter.handleError(th, this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (CrashReporter.isDisabled(this)) {
            return;
        }
        try {
            // Each global layout pass triggers a full rescan, so the same views can be logged many
            // times.
            scheduleScan();
        } catch (Throwable th) {
            CrashReporter.handleError(th, this);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reuses the listener already stored for this hash code. Because attach is idempotent,
         * calling start again does not register a second observer.
         */
        public final void start(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            int activityHashCode = activity.hashCode();
            Map listeners = getListeners();
            if (listeners == null) {
                return;
            }
            Integer num = Integer.valueOf(activityHashCode);

            ViewTreeLayoutListener viewTreeLayoutListener = (ViewTreeLayoutListener) listeners.get(num);
            if (viewTreeLayoutListener == null) {
                viewTreeLayoutListener = new ViewTreeLayoutListener(
                        activity, null
                );
                listeners.put(num, viewTreeLayoutListener);
            }
            attachTo(viewTreeLayoutListener);
        }

        public final void stop(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            int activityHashCode = activity.hashCode();
            Map listeners = getListeners();
            if (listeners == null) {
                return;
            }
            Integer num = Integer.valueOf(activityHashCode);

            // The entry is removed before detaching, so a later start for this activity builds a
            // new listener.
            ViewTreeLayoutListener listener = (ViewTreeLayoutListener) listeners.remove(num);
            if (listener != null) {
                detachFrom(
                        listener
                );
            }
        }
    }
}
