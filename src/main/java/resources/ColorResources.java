/*
 * Two R.color ids in a class that shares its simple name with res.ColorResources, so the import
 * decides which class a caller gets.
 */
package resources;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final int DEFAULT_BLUR_COLOR = R.color.DEFAULT_BLUR_COLOR;
    public static final int cardBackground = R.color.cardBackground;
}
