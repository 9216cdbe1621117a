package app.media;

/**
 * Determine is the condition enabled or not.
 */
public interface Condition {
    /**
     * Implementations decide the result; the interface keeps no state.
     */
    boolean isEnabled();
}
