/*
 * Callback contract receiving one string message through onMessage.
 */
package ui.callback;

public interface MessageListener {
    void onMessage(String message);
}
