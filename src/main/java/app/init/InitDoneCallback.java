/*
 * One-method interface, so Java and Kotlin callers can pass a lambda for it.
 */
package app.init;

/**
 * Told once whether an {@link AppInitializer} finished its setup.
 */
public interface InitDoneCallback {
   void onDone(boolean success);
}
