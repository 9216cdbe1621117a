/*
 * Shared gate that lets tryAcquire succeed at most once per second across all callers through a
 * static timestamp: after a success at 5000 ms, a call at 5800 fails and one at 6001 succeeds.
 */
package app.media;

public final class DebounceGuard {
    private static String lastMessage = "";
    private static long lastAcquireTime;
    public static final DebounceGuard instance;

    static {
        DebounceGuard debounceGuard = new DebounceGuard();
        instance = debounceGuard;

    }

    private DebounceGuard() {

    }

    public final boolean tryAcquire() {
        long  timeNow = System.currentTimeMillis();
        if (timeNow - lastAcquireTime <= 1000L && timeNow >= lastAcquireTime) {
            return false;
        }
        lastAcquireTime = timeNow;
        return true;
    }

    public final String getLastMessage() {
        return lastMessage;
    }
}
