/*
 * Extends Executor with a single boolean query, isAvailable, for implementations to answer.
 */
package app.concurrent;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
    boolean isAvailable();
}
