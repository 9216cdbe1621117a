/*
 * Describes one animation segment: a start and end value, the frames where it begins and ends, and
 * either one interpolator, separate x and y interpolators, or none. Frames become progress within
 * the composition. Start progress is the offset of startFrame from the composition's start frame,
 * divided by the composition's duration in frames. End progress adds the segment's own length on
 * the same scale. Progress and numeric values are computed on first request and cached in fields
 * that start at sentinel values. A keyframe built without a composition covers the whole range
 * from 0 to 1.
 */
package app.animation;

import app.view.Composition;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe {
    /**
     * Sentinels marking the cached float and int values as not yet read; the cache fields below
     * start at these.
     */
    private static final float UNSET_FLOAT = -3.9876458E06F;
    private static final int UNSET_INT = 784923401;

    public final Object startValue;
    public Object endValue;
    public final Interpolator interpolator;
    public final Interpolator yInterpolator;
    public final Interpolator xInterpolator;
    public final float startFrame;
    public Float endFrame;

    private float cachedStartValue = UNSET_FLOAT;
    private float cachedEndValue = UNSET_FLOAT;

    private int cachedStartIntValue = UNSET_INT;
    private int cachedEndIntValue = UNSET_INT;

    /**
     * Float.MIN_VALUE marks progress as not yet computed; once set, a later change to endFrame
     * does not alter the cached result.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    private final Composition composition;
    public PointF startValueCp = null;
    public PointF endValueCp = null;

    /**
     * Single-interpolator form; the x and y interpolators stay null.
     */
    public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;

    }

    /**
     * Form with separate x and y interpolators; the single interpolator stays null.
     */
    public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;

    }

    protected Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;

    }

    /**
     * Static keyframe: start and end are the same object and no interpolator is set, so isHold is
     * true. With no composition, the progress getters return 0 and 1.
     */
    public Keyframe(Object startValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;

    }


    /**
     * The range is half-open: with start 0.25 and end 0.5, progress 0.25 is inside and 0.5 is not,
     * so adjacent keyframes never both claim a boundary.
     */
    public boolean containsProgress(float progress) {

        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            //Este tipo de keyframe solo tiene un valor y abarca todo el progreso.
            return 1f;
        }

        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame means the segment runs to the end, progress 1.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: composition start frame 0, duration 100 frames, startFrame 25, endFrame
                // 50 gives 25 / 100 = 0.25, and end progress 0.25 + 0.25 = 0.5.
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = getStartProgress() + durationProgress;
            }
        }
        return endProgress;
    }

    public float getEndValueFloat() {
        if (cachedEndValue == UNSET_FLOAT) {
            // The cast unboxes endValue as a Float, so a null or non-Float value throws and
            // nothing is cached.
            cachedEndValue = (float) endValue;
        }
        return cachedEndValue;
    }

    public int getEndValueInt() {
        if (cachedEndIntValue == UNSET_INT) {
            // Unboxes endValue as an Integer; a null or non-Integer value throws before caching.
            cachedEndIntValue = (int) endValue;
        }
        return cachedEndIntValue;
    }

    /**
     * A keyframe with no interpolator of any kind holds its start value; the static-value
     * constructor always produces one.
     */
    public boolean isHold() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0;
        }
        if (startProgress == Float.MIN_VALUE) {
            // With the example above, this gives (25 - 0) / 100 = 0.25; getEndProgress builds on
            // this value.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (cachedStartValue == UNSET_FLOAT) {
            cachedStartValue = (float) startValue;
        }
        return cachedStartValue;
    }

    public int getStartValueInt() {
        if (cachedStartIntValue == UNSET_INT) {
            cachedStartIntValue = (int) startValue;
        }
        return cachedStartIntValue;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
