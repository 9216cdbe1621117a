/*
 * Lazily builds one shared holder of a single-thread executor, so jobs posted through it run one
 * at a time in the order they were submitted.
 */
package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide executor for small background jobs such as database writes.
 */
public final class AppExecutors {
    private static volatile AppExecutors instance;
    public final Executor executor = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        // Double-checked locking: volatile publishes the finished object, and the second check
        // under the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) instance = new AppExecutors();
            }
        }
        return instance;
    }
}
