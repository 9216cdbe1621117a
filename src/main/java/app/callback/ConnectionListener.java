/*
 * Callback pair a billing connection reports to: setup result or disconnection.
 */
package app.callback;

/**
 * Follows the billing service connection: setup finished with a response code, or lost.
 */
public interface ConnectionListener {

    void onDisconnected();

    void onSetupFinished(int responseCode);
}
