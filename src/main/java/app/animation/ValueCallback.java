/*
 * Supplies the value to use at an animation frame. getValue returns the value given at
 * construction, null by default, and subclasses can override it. getValueAt loads its arguments
 * into the single FrameInfo this object owns through set and passes the result to getValue, so
 * every call reuses that one holder.
 */
package app.animation;

import app.keyframe.KeyframeAnimation;

public class ValueCallback {
    protected Object value;

    private final FrameInfo frameInfo = new FrameInfo();

    private KeyframeAnimation animation;
    public ValueCallback() {
        value = null;
    }
    public ValueCallback(Object value) {
        this.value = value;
    }
    /**
     * Returns the value for the given frame info; the base implementation returns the fixed value.
     */
    public Object getValue(FrameInfo frameInfo) {
        return value;
    }

    public final Object getValueAt(float frame, float linearKeyframeProgress, Object startValue, Object endValue,
                                   float linearInterpolation, float startFrame, float endFrame) {
        return getValue(frameInfo.set(frame, linearKeyframeProgress, startValue, endValue, linearInterpolation,
                startFrame, endFrame));
    }

    public final void setAnimation(KeyframeAnimation animation) {
        this.animation = animation;
    }
}
