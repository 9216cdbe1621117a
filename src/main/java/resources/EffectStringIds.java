/*
 * One R.drawable id for each image effect, every name ending in _LABEL. Despite the class name,
 * none of these is a string id, so load them with getDrawable or setImageResource. Each field
 * mirrors the R.drawable entry of the same name, so renaming or removing a resource breaks
 * compilation in this class first. The fields are listed alphabetically, which says nothing about
 * the order in which effects are offered.
 */
package resources;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class: the effects' thumbnails. */
public final class EffectStringIds {
    private EffectStringIds() {
    }

    public static final int AUTO_LABEL = R.drawable.AUTO_LABEL;
    public static final int BLACK_WHITE_LABEL = R.drawable.BLACK_WHITE_LABEL;
    public static final int BRIGHTNESS_LABEL = R.drawable.BRIGHTNESS_LABEL;
    public static final int CONTRAST_LABEL = R.drawable.CONTRAST_LABEL;
    public static final int CROSS_PROCESS_LABEL = R.drawable.CROSS_PROCESS_LABEL;
    public static final int DOCUMENTARY_LABEL = R.drawable.DOCUMENTARY_LABEL;
    public static final int DUE_TONE_LABEL = R.drawable.DUE_TONE_LABEL;
    public static final int FILL_LIGHT_LABEL = R.drawable.FILL_LIGHT_LABEL;
    public static final int FISH_EYE_LABEL = R.drawable.FISH_EYE_LABEL;
    public static final int GRAIN_LABEL = R.drawable.GRAIN_LABEL;
    public static final int GRAY_SCALE_LABEL = R.drawable.GRAY_SCALE_LABEL;
    public static final int LOMISH_LABEL = R.drawable.LOMISH_LABEL;
    public static final int NEGATIVE_LABEL = R.drawable.NEGATIVE_LABEL;
    public static final int ORIGINAL_LABEL = R.drawable.ORIGINAL_LABEL;
    public static final int POSTERIZE_LABEL = R.drawable.POSTERIZE_LABEL;
    public static final int SATURATION_LABEL = R.drawable.SATURATION_LABEL;
    public static final int SEPIA_LABEL = R.drawable.SEPIA_LABEL;
    public static final int SHARPEN_LABEL = R.drawable.SHARPEN_LABEL;
    public static final int TEMPERATURE_LABEL = R.drawable.TEMPERATURE_LABEL;
    public static final int TINT_LABEL = R.drawable.TINT_LABEL;
    public static final int VIGNETTE_LABEL = R.drawable.VIGNETTE_LABEL;
}
