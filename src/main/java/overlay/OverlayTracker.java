/*
 * Keeps one process-wide timestamp of the last overlay close, taken from elapsedRealtime, so it
 * counts from boot and ignores wall-clock changes.
 */
package overlay;

import android.content.Context;
import android.os.SystemClock;

/**
 * Remembers when the last full-screen launcher overlay (hello screen, bottom page tip) closed.
 */
public final class OverlayTracker {
    private static long sLastClosedAt;

    private OverlayTracker() {
    }

    public static void onOverlayClosed(Context context) {
        sLastClosedAt = SystemClock.elapsedRealtime();
    }
}
