/*
 * A toggle switch drawn entirely on a Canvas. onSizeChanged derives all geometry from the view
 * size, onDraw paints the track, a scaling white inner track and a shadowed thumb, and
 * onTouchEvent turns a tap into a state change. A tap moves through four states, and onDraw lowers
 * two progress values by 0.1 per frame, redrawing until both reach zero. setState keeps the
 * checked flag in step with the state, and SavedState saves and restores it.
 */
package com.alretra.launcherios.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.alretra.launcherios.Styleable;

public class SwitchView extends View {

    /**
     * ARGB defaults, used when the XML attributes do not set the on or off color.
     */
    private final int defaultOnColor = 0xFF53D769;

    private final int defaultOffColor = 0xFFE3E3E3;

    private int onColor = defaultOnColor;

    private int offColor = defaultOffColor;

    private boolean checked;

    // view width and height
    private int width, height;

    // center view x and y
    private float centerX, centerY;

    // track width
    private float viewWidth;

    // track top, left, bottom edge, width and height
    private float trackTop, trackLeft, trackRadius, trackWidth, trackHeight;

    // thumb top, left, bottom, right
    private float thumbTop, thumbLeft, thumbBottom, thumbRight;

    // thumb size and radius
    private float thumbSize, thumbRadius;

    // how far the thumb stretches while switching
    private float thumbGap;

    // thumb border width
    private float strokeWidth;

    // the offset of the thumb on the x-axis
    private float onOffsetX, offOffsetX, thumbStartX, shiftOffset, thumbOffsetY;

    // scalefactor
    private float scaleFactor;

    private final Paint paint = new Paint();

    private final Path trackPath = new Path();

    private final Path thumbPath = new Path();

    private final RectF thumbRect = new RectF();

    // animation progress of the track and the thumb
    private float trackProgress, thumbProgress;

    /**
     * With factor 2 the interpolated value is the raw progress to the fourth power, so a raw 0.5
     * becomes 0.0625 and most of the motion happens while the progress is high.
     */
    private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2);

    /**
     * The values are consecutive so that computeThumbOffset can pick a motion from state minus
     * previousState, which ranges from -3 to 3.
     */
    private static final int
            STATE_OFF = 1,    // drag prepare for off
            STATE_SHIFT = 2,  // dragging toward on
            STATE_SHIFTED = 3,// dragging toward off
            STATE_ON = 4;     // drag prepare for on

    private int state = STATE_OFF, previousState = STATE_OFF;

    private RadialGradient shadowGradient;

    public interface OnCheckedChangeListener {

        void onCheckedChanged(SwitchView view, boolean isChecked);

    }

    private OnCheckedChangeListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        // STATE_ON and STATE_SHIFTED draw with onColor; STATE_OFF and STATE_SHIFT draw with
        // offColor.
        boolean on = state == STATE_ON || state == STATE_SHIFTED;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? onColor : offColor);
        canvas.drawPath(trackPath, paint);

        // Each frame lowers both values by 0.1, floored at 0, so a value started at 1 reaches 0
        // after about ten frames and never goes negative before interpolation.
        trackProgress = trackProgress - 0.1f > 0 ? trackProgress - 0.1f : 0;
        thumbProgress = thumbProgress - 0.1f > 0 ? thumbProgress - 0.1f : 0;

        float progress = interpolator.getInterpolation(trackProgress);
        float thumbProgress = interpolator.getInterpolation(this.thumbProgress);
        // When on, the white inner track shrinks from scaleFactor to 0 as progress falls, and its
        // pivot moves from centerX to the thumb center at onOffsetX + thumbRadius. When off, it
        // grows back from 0 to scaleFactor while the pivot returns to centerX. At rest, off shows
        // white with an offColor rim, and on shows no white.
        float scale = scaleFactor * (on ? progress : 1 - progress);
        float denominator = on ? (1 - progress) : progress;
        float trackX = centerX + (onOffsetX + thumbRadius - centerX) * denominator;

        // animate the scalefactor for the opening effect.
        canvas.save();
        canvas.scale(scale, scale, trackX, centerY);
        paint.setColor(Color.WHITE);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        canvas.save();
        // animate the position of the thumb
        canvas.translate(computeThumbOffset(thumbProgress), thumbOffsetY);

        // In SHIFT and SHIFTED the stretch follows 1 - progress, and in ON and OFF it follows
        // progress. After a tap, which ends in ON or OFF, the thumb therefore starts stretched by
        // thumbGap and shrinks back to a circle.
        boolean translateToOn = state == STATE_SHIFTED || state == STATE_SHIFT;
        denominator = translateToOn ? 1 - thumbProgress : thumbProgress;
        buildThumbPath(denominator);

        // draw shadow
        paint.setStyle(Paint.Style.FILL);
        // The shadow is the same thumb path, filled with a radial gradient and drawn lower by
        // thumbOffsetY. The following translate undoes that offset, so the thumb itself sits at
        // the top of the track.
        paint.setColor(0xff333333);
        paint.setShader(shadowGradient);
        canvas.drawPath(thumbPath, paint);

        paint.setShader(null);
        canvas.translate(0, -thumbOffsetY);
        // Scaling by 0.98 about the thumb's center makes the white thumb slightly smaller than its
        // shadow, so a shadow edge shows around it.
        canvas.scale(0.98f, 0.98f, thumbSize / 2, thumbSize / 2);

        // draw thumb
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPath(thumbPath, paint);

        // paint border
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.5f * strokeWidth);
        paint.setColor(on ? onColor : offColor);
        canvas.drawPath(thumbPath, paint);
        canvas.restore();
        // The paint is reset after each frame, so the stroke style, width and color do not carry
        // over into the next draw.
        paint.reset();

        if (trackProgress > 0 || this.thumbProgress > 0) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is used, and the height is always 65% of the width, so a 100 px
        // width gives 65 px.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(widthSize, (int) (widthSize * 0.65f));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState produced by onSaveInstanceState. The state jumps straight to ON
        // or OFF, and previousState is left unchanged.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        checked = savedState.checked;
        this.state = checked ? STATE_ON : STATE_OFF;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.checked = checked;
        return savedState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example for w=100 and h=65: trackRadius is 59.15 and serves as both the track height and
        // the thumb diameter, thumbRadius is about 28.10, strokeWidth about 2.96, thumbGap about
        // 5.62, onOffsetX 40.85, offOffsetX about 35.23, thumbOffsetY 5.85 and scaleFactor about
        // 0.95.
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        trackTop = 0f;
        trackLeft = 0f;
        viewWidth = w;
        trackRadius = h * 0.91f;
        trackWidth = viewWidth - trackLeft;
        trackHeight = trackRadius - trackTop;
        centerX = (viewWidth + trackLeft) / 2f;
        centerY = (trackRadius + trackTop) / 2f;
        thumbOffsetY = h - trackRadius;
        thumbTop = 0f;
        thumbLeft = 0f;
        thumbBottom = trackRadius;
        thumbRight = trackRadius;
        thumbSize = thumbBottom - thumbTop;
        thumbRadius = thumbSize / 2f * 0.95f;
        thumbGap = thumbRadius * 0.20f;
        strokeWidth = thumbSize / 2f - thumbRadius;
        strokeWidth *= 2;
        onOffsetX = trackWidth - thumbSize;
        offOffsetX = onOffsetX - thumbGap;
        thumbStartX = 0f;
        shiftOffset = 0f;
        scaleFactor = 1 - strokeWidth / trackHeight;


        // trackPath
        RectF arc = new RectF(trackLeft , trackTop, trackRadius, trackRadius);
        trackPath.arcTo(arc, 90, 180);
        arc.left = viewWidth - trackRadius;
        arc.right = viewWidth;
        trackPath.arcTo(arc, 270, 180);
        trackPath.close();

        // default thumb rect
        thumbRect.left = thumbLeft;
        thumbRect.right = thumbRight;
        thumbRect.top = thumbTop + strokeWidth / 2f;
        thumbRect.bottom = thumbBottom - strokeWidth / 2f;

        // The shadow fades from opaque black at the thumb center to transparent at radius
        // thumbSize / 2, and CLAMP keeps it transparent beyond that radius.
        shadowGradient = new RadialGradient(thumbSize / 2, thumbSize / 2,  thumbSize / 2,  0xff000000, 0x00000000, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is handled only in a resting ON or OFF state, with at least one progress value at
        // zero. Otherwise the event goes straight to View.
        if (!((state == STATE_ON || state == STATE_OFF) && (trackProgress * thumbProgress) == 0)) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // Returning true on ACTION_DOWN lets this view receive the later ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                return true;
            // The tap completes on ACTION_UP. OFF passes through SHIFT and ON through SHIFTED, and
            // animateToState then lands at once in the opposite resting state, so the listener
            // already receives the new checked value.
            case MotionEvent.ACTION_UP:
                previousState = state;
                if (state == STATE_OFF) {
                    setState(STATE_SHIFT);
                } else if (state == STATE_ON) {
                    setState(STATE_SHIFTED);
                }
                thumbProgress = 1f;
                invalidate();

                if (state == STATE_SHIFT) {
                    animateToState(STATE_ON);
                } else if (state == STATE_SHIFTED) {
                    animateToState(STATE_OFF);
                }
                if (listener != null) {
                    listener.onCheckedChanged(this, checked);
                }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Changes the state without animation and without notifying the listener. Passing the current
     * value changes nothing but still schedules a redraw.
     */
    public void setChecked(boolean checked) {
        setState(checked ? STATE_ON : STATE_OFF);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void readAttributes(AttributeSet attrs) {
        // Styleable.SwitchView index 2 gives the on color, 1 the off color and 0 the initial
        // checked value. recycle runs even if reading throws.
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.SwitchView);
        try {
            onColor = a.getColor(2, defaultOnColor);
            offColor = a.getColor(1, defaultOffColor);

            checked = a.getBoolean(0, false);
            state = checked ? STATE_ON : STATE_OFF;
        } finally {
            a.recycle();
        }
    }

    private void setState(int state) {
        // checked changes only on reaching ON or OFF, and the SHIFT and SHIFTED states keep the
        // old value. previousState is updated only on a real change, so repeating the same state
        // keeps the earlier transition for computeThumbOffset.
        if (!checked && state == STATE_ON) {
            checked = true;
        } else if (checked && state == STATE_OFF) {
            checked = false;
        }
        if (this.state != state) {
            previousState = this.state;
        }
        this.state = state;
        postInvalidate();
    }

    /**
     * Picks the thumb x from state minus previousState and the interpolated progress, which runs
     * from 1 down to 0, then subtracts thumbStartX. Tapping OFF gives SHIFT to ON, a difference of
     * 2, and moves the thumb from shiftOffset to onOffsetX. Tapping ON gives SHIFTED to OFF, -2,
     * and moves it from offOffsetX to thumbStartX. Any unmatched difference puts it at 0.
     */
    private float computeThumbOffset(float progress) {
        float mapX;
        int status = state - previousState;
        switch (status) {
            case 3:
                mapX = onOffsetX - (onOffsetX - thumbStartX) * progress;
                break;
            case 2:
                mapX = state == STATE_ON ?
                        onOffsetX - (onOffsetX - shiftOffset) * progress :
                        state == STATE_ON ? offOffsetX - (offOffsetX - thumbStartX) * progress : 0f;
                break;
            case 1:
                mapX = state == STATE_SHIFT ?
                        shiftOffset - (shiftOffset - thumbStartX) * progress :
                        state == STATE_ON ? onOffsetX - (onOffsetX - offOffsetX) * progress : 0f;
                break;
            case -1:
                mapX = state == STATE_SHIFTED ?
                        offOffsetX + (onOffsetX - offOffsetX) * progress :
                        state == STATE_OFF ? thumbStartX + (shiftOffset - thumbStartX) * progress : 0f;
                break;
            case -2:
                mapX = state == STATE_OFF ?
                        thumbStartX + (offOffsetX - thumbStartX) * progress :
                        state == STATE_SHIFT ? shiftOffset + (onOffsetX - shiftOffset) * progress : 0f;
                break;
            case -3:
                mapX = thumbStartX + (onOffsetX - thumbStartX) * progress;
                break;
            default:
                mapX = 0f;
                break;
        }
        return mapX - thumbStartX;
    }

    /**
     * Only ON and OFF are accepted as targets. The track animation restarts only when arriving
     * from the other side (OFF or SHIFT to ON, ON or SHIFTED to OFF), while the thumb animation
     * always restarts.
     */
    private synchronized void animateToState(int state) {
        if (state == STATE_ON || state == STATE_OFF) {
            if (state == STATE_ON && (previousState == STATE_OFF || previousState == STATE_SHIFT) ||
                    state == STATE_OFF && (previousState == STATE_ON || previousState == STATE_SHIFTED)) {
                trackProgress = 1f;
            }
            thumbProgress = 1f;
            setState(state);
        }
    }

    /**
     * Builds the thumb from a left half circle and a right half circle shifted right by value *
     * thumbGap, both inset by half the stroke. A value of 0 gives a circle, and 1 gives a pill
     * wider by thumbGap.
     */
    private void buildThumbPath(float value) {
        // thumb

        thumbPath.reset();

        thumbRect.left = thumbLeft + strokeWidth / 2;
        thumbRect.right = thumbRight - strokeWidth / 2;

        // left part of radius
        thumbPath.arcTo(thumbRect, 90, 180);

        thumbRect.left = thumbLeft + value * thumbGap + strokeWidth / 2;
        thumbRect.right = thumbRight + value * thumbGap - strokeWidth / 2;

        // right part of radius
        thumbPath.arcTo(thumbRect, 270, 180);
        thumbPath.close();
    }

    /**
     * Holds only the checked flag, written as int 1 or 0 after the superclass state.
     */
    static final class SavedState extends BaseSavedState {

        private boolean checked;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };

        private SavedState(Parcel source) {
            super(source);
            // Reads the flag in the same position writeToParcel writes it, after the superclass
            // state; any value other than 1 restores false.
            checked = 1 == source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(checked ? 1 : 0);
        }
    }
}
