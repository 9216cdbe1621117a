/*
 * Declares a single no-argument refresh method for implementers to run.
 */
package app.callback;

public interface Refreshable {
    void refresh();
}
