/*
 * A no-argument continuation run when a step is done.
 */
package ui.callback;

/**
 * Single step to run next, e.g. once an ad has closed or a wait timed out.
 */
public interface Callback {
    void onComplete();
}
