package app.animation2;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/** Shared animation curves. */
public final class Interpolators {
    private Interpolators() {
    }

    public static final Interpolator LINEAR = new LinearInterpolator();
    /** Material standard curve. */
    public static final Interpolator STANDARD = new PathInterpolator(0.2f, 0f, 0f, 1f);
    public static final Interpolator FADE_IN = new DecelerateInterpolator();
    public static final Interpolator FADE_OUT = new AccelerateInterpolator();
    /** Quintic ease-out, as a page settling after a scroll. */
    public static final Interpolator SCROLL = t -> {
        t -= 1f;
        return t * t * t * t * t + 1f;
    };
}
