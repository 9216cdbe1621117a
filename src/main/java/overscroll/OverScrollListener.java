/*
 * Callback interface with one method for each over-scroll event: start, end, and the down or up
 * direction.
 */
package overscroll;

/**
 * Told when the user drags an OverScrollLayout past the edge of its content, and which way.
 */
public interface OverScrollListener {
    void onOverScrollStart();

    /** Pulled down past the top. */
    void onOverScrollDown();

    /** Pushed up past the bottom. */
    void onOverScrollUp();

    void onOverScrollEnd();
}
