/*
 * Gives the home screen preview its cell and dock overlay colour ids from the launcher3 R class.
 * The class holds only static fields and is never instantiated.
 */
package theme;

/** Colour resource ids of the home screen preview (wallpaper packs). */
public abstract class Colors {
    public static final int cellOverlay = com.android.launcher3.R.color.cell_overlay;
    public static final int dockOverlay = com.android.launcher3.R.color.dock_overlay;
}
