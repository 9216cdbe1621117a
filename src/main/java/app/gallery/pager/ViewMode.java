/*
 * Three view modes, of which only DETAILS reports isDetails as true.
 */
package app.gallery.pager;

public enum ViewMode {
    DETAILS,
    FULL_SCREEN,
    ZOOM;

    public final boolean isDetails() {
        return this == DETAILS;
    }
}
