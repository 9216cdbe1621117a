/*
 * Unlike java.io.Closeable, close declares no checked exception.
 */
package callback;

/**
 * Releases what an ad manager holds.
 */
public interface Closeable {
    void close();
}
