/*
 * Gives callers the edge drawer to configure and a way to ask for a redraw.
 */
package glass;

/**
 * A glass surface: a view whose rounded edge is drawn by an angular gradient drawer and that may
 * be asked to redraw from any thread.
 */
public interface GlassView {
    AngularGradientDrawer getAngularGradientDrawer();

    void invalidateSafely();
}
