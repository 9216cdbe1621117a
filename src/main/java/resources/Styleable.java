/*
 * Exposes one attribute array taken from the launcher3 R class, not the app's R. Pass it to
 * obtainStyledAttributes and read the result by the positions listed below.
 */
package resources;

import com.android.launcher3.R;

/** Attribute arrays of the launcher's own views, from the R class; positions follow the attr names. */
public final class Styleable {
    private Styleable() {
    }

    /** 0 background colour, 1 accent colour, 2 blur enabled, 3 corner radius. */
    public static final int[] BlurExtendedEditText = R.styleable.BlurExtendedEditText;
}
