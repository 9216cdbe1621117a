package app.resources.ids;

/**
 * Resource id constants. WallpaperAdapter2 reads the boolB and boolD values as literals.
 */
public abstract class BoolIds {
    public static final int boolA = 2131034122;
    public static final int boolB = 2131034123;
    public static final int boolC = 2131034124;
    public static final int boolD = 2131034126;
}
