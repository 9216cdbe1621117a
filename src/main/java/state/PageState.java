/*
 * Names the three swipe gestures that move between the home pages and a page beside them.
 */
package state;

/** How a swipe moved the launcher between the home pages and a page beside them. */
public final class PageState {
    public enum Gesture {
        /** Up from the bottom edge. */
        SWIPE_UP,
        /** Away from a page beside the home pages, back to them. */
        SWIPE_BACKWARD,
        /** From the home pages onto a page beside them. */
        SWIPE_FORWARD
    }

    /**
     * Static aliases of the enum values, so callers can write PageState.SWIPE_UP without naming
     * Gesture.
     */
    public static final Gesture SWIPE_UP = Gesture.SWIPE_UP;
    public static final Gesture SWIPE_BACKWARD = Gesture.SWIPE_BACKWARD;
    public static final Gesture SWIPE_FORWARD = Gesture.SWIPE_FORWARD;

    private PageState() {
    }
}
