/*
 * Styleable ids taken from the launcher3 R class, not from the app R class the other tables here
 * use.
 */
package res;

/** Styleable ids of the project's custom views, named by use. */
public abstract class StyleableRes {
    /** Attributes of IndicatorStepCustom: the number of step dots. */
    public static final int[] indicatorStep = com.android.launcher3.R.styleable.IndicatorStepCustom;
    /**
     * An index into the TypedArray that obtainStyledAttributes returns for indicatorStep, not an
     * attribute id.
     */
    public static final int indicatorStepCount = com.android.launcher3.R.styleable.IndicatorStepCustom_numberStep;
}
