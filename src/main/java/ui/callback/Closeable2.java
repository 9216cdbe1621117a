/*
 * Callback contract with a single no-argument close method and no result.
 */
package ui.callback;

public interface Closeable2 {
    void close();
}
