/*
 * Contract exposing a single boolean readiness query through isReady.
 */
package ui.callback;

public interface Readable {
    boolean isReady();
}
