/*
 * Direction of a swipe; NONE and TOUCHING_OUT count as non-directional, and only UP and DOWN count
 * as vertical.
 */
package app.gallery.pager;

public enum SwipeDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    NONE,
    TOUCHING_OUT;

    public final boolean isDirectional() {
        return this != NONE && this != TOUCHING_OUT;
    }

    public final boolean isVertical() {
        return this == UP || this == DOWN;
    }
}
