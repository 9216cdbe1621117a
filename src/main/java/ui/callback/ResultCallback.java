/*
 * Delivers a single yes/no answer asynchronously.
 */
package ui.callback;

/**
 * Receives a yes/no outcome, e.g. whether an ad slot can be shown.
 */
public interface ResultCallback {
    void onResult(boolean result);
}
