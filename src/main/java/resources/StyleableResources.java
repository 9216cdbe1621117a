/*
 * Exposes the OneShotBlurConstraintLayout attribute array and the index of each attribute in it:
 * blur colour, blur radius, one overall corner radius and four per-corner radii.
 */
package resources;

import com.elsanor.launcherios.pro.R;

/** Attributes of OneShotBlurConstraintLayout, as defined in the app R class. */
public final class StyleableResources {
    private StyleableResources() {
    }

    /**
     * Pass BLUR_LAYOUT to obtainStyledAttributes. The int constants that follow are positions in
     * the TypedArray it returns, not attribute ids.
     */
    public static final int[] BLUR_LAYOUT = R.styleable.OneShotBlurConstraintLayout;
    public static final int BLUR_COLOR = R.styleable.OneShotBlurConstraintLayout_blurColor;
    public static final int CORNER_RADIUS = R.styleable.OneShotBlurConstraintLayout_cornerRadius;
    /**
     * The per-corner indexes are separate entries beside CORNER_RADIUS, so each corner is read on
     * its own.
     */
    public static final int CORNER_TOP_LEFT = R.styleable.OneShotBlurConstraintLayout_cornerTopLeft;
    public static final int CORNER_TOP_RIGHT = R.styleable.OneShotBlurConstraintLayout_cornerTopRight;
    public static final int CORNER_BOTTOM_RIGHT = R.styleable.OneShotBlurConstraintLayout_cornerBottomRight;
    public static final int CORNER_BOTTOM_LEFT = R.styleable.OneShotBlurConstraintLayout_cornerBottomLeft;
    public static final int BLUR_RADIUS = R.styleable.OneShotBlurConstraintLayout_blurRadius;
}
