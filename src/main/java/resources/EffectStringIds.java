package resources;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class EffectStringIds {
    private EffectStringIds() {
    }

    public static final int AUTO_LABEL = R.string.AUTO_LABEL;
    public static final int BLACK_WHITE_LABEL = R.string.BLACK_WHITE_LABEL;
    public static final int BRIGHTNESS_LABEL = R.string.BRIGHTNESS_LABEL;
    public static final int CONTRAST_LABEL = R.string.CONTRAST_LABEL;
    public static final int CROSS_PROCESS_LABEL = R.string.CROSS_PROCESS_LABEL;
    public static final int DOCUMENTARY_LABEL = R.string.DOCUMENTARY_LABEL;
    public static final int DUE_TONE_LABEL = R.string.DUE_TONE_LABEL;
    public static final int FILL_LIGHT_LABEL = R.string.FILL_LIGHT_LABEL;
    public static final int FISH_EYE_LABEL = R.string.FISH_EYE_LABEL;
    public static final int GRAIN_LABEL = R.string.GRAIN_LABEL;
    public static final int GRAY_SCALE_LABEL = R.string.GRAY_SCALE_LABEL;
    public static final int LOMISH_LABEL = R.string.LOMISH_LABEL;
    public static final int NEGATIVE_LABEL = R.string.NEGATIVE_LABEL;
    public static final int ORIGINAL_LABEL = R.string.ORIGINAL_LABEL;
    public static final int POSTERIZE_LABEL = R.string.POSTERIZE_LABEL;
    public static final int SATURATION_LABEL = R.string.SATURATION_LABEL;
    public static final int SEPIA_LABEL = R.string.SEPIA_LABEL;
    public static final int SHARPEN_LABEL = R.string.SHARPEN_LABEL;
    public static final int TEMPERATURE_LABEL = R.string.TEMPERATURE_LABEL;
    public static final int TINT_LABEL = R.string.TINT_LABEL;
    public static final int VIGNETTE_LABEL = R.string.VIGNETTE_LABEL;
}
