/*
 * Shows an image through a single Matrix: it fits the drawable centred in the view, then lets the
 * user pinch-zoom, double-tap to toggle zoom, and drag with one finger. Every touch goes through
 * onTouchEvent to the scale detector, the gesture detector and then the drag handling. Each of
 * these edits displayMatrix, corrects its translation with centerImage or bounceImage depending on
 * allowFullScreenZoom, and applies it with setImageMatrix. Pinch and double-tap also report
 * currentScale to the listener. The fitted on-screen size is kept in baseWidth and baseHeight, so
 * the content size at any zoom is that size times currentScale. Setting a non-null image clears
 * the fit state so that the next measure pass fits again.
 */
package com.elsanor.common.ai_lib.customView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ZoomableImageView extends AppCompatImageView {
    public static final Companion Companion = new Companion();
    /**
     * The matrix the view draws with; the fit, every gesture and each correction write into it
     * before it is passed to setImageMatrix.
     */
    private final Matrix displayMatrix;
    /**
     * Snapshot taken on ACTION_DOWN and ACTION_POINTER_DOWN; each drag move restores it and
     * applies the whole movement since the down point, instead of adding up small per-move steps.
     */
    private final Matrix savedMatrix;
    private final PointF lastTouchPoint;
    /**
     * Zoom relative to the fitted image, where 1.0 means fitted; pinch keeps it within minScale
     * and maxScale, and onMeasure only refits while it is exactly 1.0.
     */
    private float currentScale;
    private float minScale;
    private float maxScale;
    private boolean allowFullScreenZoom;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private int viewWidth;
    private int viewHeight;
    /**
     * On-screen size of the fitted image at scale 1, used with currentScale by the translation
     * corrections instead of reading the scale back from the matrix.
     */
    private float baseWidth;
    private float baseHeight;
    private boolean fitted;
    /**
     * Intrinsic size used for the last fit; onMeasure compares the drawable against it to notice a
     * different image.
     */
    private int drawableWidth;
    private int drawableHeight;
    private ScaleChangeListener scaleChangeListener;
    private SingleTapListener singleTapListener;
    /**
     * 0 means idle, 1 means a one-finger drag and 2 means a pinch; only mode 1 moves the image on
     * ACTION_MOVE.
     */
    private int touchMode;

    public static final class Companion {
        private Companion() {
        }
    }

    public interface ScaleChangeListener {
        void onScaleChanged(float scale);
    }

    public interface SingleTapListener {
        void onSingleTap();
    }

    private static final boolean handleTouch(ZoomableImageView zoomableImageView, View view, MotionEvent motionEvent) {
        return zoomableImageView.onTouchEvent(motionEvent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the measure specs, not from the measured dimensions that super.onMeasure
        // set.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        // With no drawable, or one with a zero intrinsic size, only the view size is recorded and
        // no fit is made.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            viewWidth = width;
            viewHeight = height;
            return;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int needsFit = 0;
        // A change of at most 1 pixel in either dimension does not count as a resize.
        boolean sizeChanged = Math.abs(width - viewWidth) > 1 || Math.abs(height - viewHeight) > 1;
        if (!this.fitted || sizeChanged || intrinsicWidth != this.drawableWidth || intrinsicHeight != this.drawableHeight) {
            needsFit = 1;
        }
        this.viewWidth = width;
        this.viewHeight = height;
        this.drawableWidth = intrinsicWidth;
        this.drawableHeight = intrinsicHeight;
        // Refits only while unzoomed, so a relayout does not reset a zoomed image.
        if (needsFit != 0 && this.currentScale == 1.0f && width > 0 && height > 0) {
            // Example: a 1000x500 drawable in a 500x500 view gives min(0.5, 1.0) = 0.5, so the
            // content is 500x250, offsetX 0 and offsetY 125, and baseWidth 500 and baseHeight 250.
            float fitScale = Math.min(width / (float) intrinsicWidth, height / (float) intrinsicHeight);
            this.displayMatrix.setScale(fitScale, fitScale);
            float scaledWidth = intrinsicWidth * fitScale;
            float scaledHeight = intrinsicHeight * fitScale;
            float offsetY = (this.viewHeight - scaledHeight) / 2.0f;
            float offsetX = (this.viewWidth - scaledWidth) / 2.0f;
            this.displayMatrix.postTranslate(offsetX, offsetY);
            this.baseWidth = this.viewWidth - (offsetX * 2);
            this.baseHeight = this.viewHeight - (2 * offsetY);
            // The matrix is applied and the listener notified from a posted task rather than
            // during measuring; the first fit waits 16 ms, while later refits run on the next
            // message.
            if (!this.fitted) {
                postDelayed(() -> applyFirstFit(this), 16L);
            } else {
                post(() -> applyRefit(this));
            }
            this.fitted = true;
        }
    }

    private static final void applyFirstFit(ZoomableImageView zoomableImageView) {
        zoomableImageView.setImageMatrix(zoomableImageView.displayMatrix);
        zoomableImageView.dispatchScaleChange();
    }

    private static final void applyRefit(ZoomableImageView zoomableImageView) {
        zoomableImageView.setImageMatrix(zoomableImageView.displayMatrix);
        zoomableImageView.dispatchScaleChange();
    }

    private final void centerImage() {
        float[] values = new float[9];
        this.displayMatrix.getValues(values);
        // Indexes 2 and 5 of the matrix values hold the x and y translation.
        float translateX = values[2];
        float translateY = values[5];
        // Content size is derived from baseWidth and baseHeight times currentScale, so it is only
        // right after a fit has set them.
        float offsetX = computeCenterOffset(translateX, this.viewWidth, this.baseWidth * this.currentScale);
        float offsetY = computeCenterOffset(translateY, this.viewHeight, this.baseHeight * this.currentScale);
        if (offsetX == 0.0f && offsetY == 0.0f) {
            return;
        }
        this.displayMatrix.postTranslate(offsetX, offsetY);
    }

    private final void bounceImage() {
        float[] values = new float[9];
        this.displayMatrix.getValues(values);
        float translateX = values[2];
        float translateY = values[5];
        // Same as centerImage but allows 100 pixels of overscroll for content larger than the
        // view.
        float offsetX = computeBoundedOffset(translateX, this.viewWidth, this.baseWidth * this.currentScale, 100.0f);
        float offsetY = computeBoundedOffset(translateY, this.viewHeight, this.baseHeight * this.currentScale, 100.0f);
        if (offsetX == 0.0f && offsetY == 0.0f) {
            return;
        }
        this.displayMatrix.postTranslate(offsetX, offsetY);
    }

    // Correction that keeps smaller content inside the view and larger content covering it.
    private final float computeCenterOffset(float position, float viewSize, float contentSize) {
        // If the content fits, its position must lie in [0, viewSize - contentSize], otherwise in
        // [viewSize - contentSize, 0]; the result moves it to the nearer bound. Example: view 500,
        // content 250, position -20 gives range [0, 250] and returns 20; view 500, content 1000,
        // position 30 gives range [-500, 0] and returns -30.
        float minPosition = viewSize - contentSize;
        float noOffset = 0.0f;
        float maxPosition = 0.0f;
        if (contentSize <= viewSize) {
            maxPosition = minPosition;
            minPosition = 0.0f;
        }
        if (position < minPosition) {
            return minPosition + (-position);
        }
        return position > maxPosition ? maxPosition + (-position) : noOffset;
    }

    // Like computeCenterOffset, but larger content may be dragged up to overscroll pixels past the edges.
    private final float computeBoundedOffset(float position, float viewSize, float contentSize, float overscroll) {
        // Content that fits is held inside the view exactly as in computeCenterOffset.
        if (contentSize <= viewSize) {
            float maxPosition = viewSize - contentSize;
            float noOffset = 0.0f;
            if (position < 0.0f) {
                return 0.0f + (-position);
            }
            return position > maxPosition ? maxPosition + (-position) : noOffset;
        }
        // Larger content may move within [overscroll - contentSize, viewSize - overscroll], which
        // keeps at least overscroll pixels of it in view. Example: view 500, content 1000 and
        // overscroll 100 give range [-900, 400], so position 450 returns -50.
        float overhang = contentSize - overscroll;
        float minPosition = -overhang;
        float maxPosition = viewSize - overscroll;
        if (position < minPosition) {
            return minPosition + (-position);
        }
        return position > maxPosition ? maxPosition + (-position) : 0.0f;
    }

    private final void dispatchScaleChange() {
        // Copied into a local once, so the null check and the call use the same listener.
        ScaleChangeListener scaleChangeListener = this.scaleChangeListener;
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChanged(this.currentScale);
        }
    }

    private final void dispatchSingleTap() {
        SingleTapListener singleTapListener = this.singleTapListener;
        if (singleTapListener != null) {
            singleTapListener.onSingleTap();
        }
    }

    /**
     * Wraps the function in a ScaleChangeForwarder; passing null removes the listener.
     */
    public final void setOnScaleChangeListener(Function1 listener) {
        this.scaleChangeListener = listener != null ? new ScaleChangeForwarder(listener) : null;
    }

    public final void setOnSingleTapListener(Function0 listener) {
        this.singleTapListener = listener != null ? new SingleTapForwarder(listener) : null;
    }

    /**
     * These overloads store the listener as given, and null removes it.
     */
    public final void setOnScaleChangeListener(ScaleChangeListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    public final void setOnSingleTapListener(SingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Mode 2 stops ACTION_MOVE from dragging while two fingers are down.
            ZoomableImageView.this.touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            float previousScale = ZoomableImageView.this.currentScale;
            // If the new scale passes a limit, it is clamped and the factor is recomputed so the
            // matrix lands exactly on it. Example: at 8.0 with factor 1.5 the product 12 exceeds
            // 10, so the scale becomes 10 and the factor 10 / 8 = 1.25.
            ZoomableImageView.this.currentScale = ZoomableImageView.this.currentScale * scaleFactor;
            if (ZoomableImageView.this.currentScale > ZoomableImageView.this.maxScale) {
                ZoomableImageView.this.currentScale = ZoomableImageView.this.maxScale;
                scaleFactor = ZoomableImageView.this.maxScale / previousScale;
            } else if (ZoomableImageView.this.currentScale < ZoomableImageView.this.minScale) {
                ZoomableImageView.this.currentScale = ZoomableImageView.this.minScale;
                scaleFactor = ZoomableImageView.this.minScale / previousScale;
            }
            // Scaling about the gesture focus keeps the point between the fingers fixed on screen
            // before the translation is corrected.
            ZoomableImageView.this.displayMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            if (!ZoomableImageView.this.allowFullScreenZoom) {
                ZoomableImageView.this.centerImage();
            } else {
                ZoomableImageView.this.bounceImage();
            }
            ZoomableImageView.this.setImageMatrix(ZoomableImageView.this.displayMatrix);
            ZoomableImageView.this.dispatchScaleChange();
            return true;
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            // Goes to maxScale only when the scale equals minScale exactly; any other scale goes
            // back to minScale. Example: from 1.0 the factor is 10 around the tap point.
            float targetScale = ZoomableImageView.this.currentScale == ZoomableImageView.this.minScale ? ZoomableImageView.this.maxScale : ZoomableImageView.this.minScale;
            float factor = targetScale / ZoomableImageView.this.currentScale;
            ZoomableImageView.this.currentScale = targetScale;
            ZoomableImageView.this.displayMatrix.postScale(factor, factor, motionEvent.getX(), motionEvent.getY());
            if (!ZoomableImageView.this.allowFullScreenZoom) {
                ZoomableImageView.this.centerImage();
            } else {
                ZoomableImageView.this.bounceImage();
            }
            ZoomableImageView.this.setImageMatrix(ZoomableImageView.this.displayMatrix);
            ZoomableImageView.this.dispatchScaleChange();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // GestureDetector calls this only when no second tap follows, so a double tap does not
            // also report a single tap.
            ZoomableImageView.this.dispatchSingleTap();
            return true;
        }
    }

    public ZoomableImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.displayMatrix = new Matrix();
        this.savedMatrix = new Matrix();
        this.lastTouchPoint = new PointF();
        // Starts fitted-size and unzoomed, with zoom allowed up to ten times the fitted size and
        // overscroll correction on.
        this.currentScale = 1.0f;
        this.minScale = 1.0f;
        this.maxScale = 10.0f;
        this.allowFullScreenZoom = true;
        // MATRIX scale type is needed for setImageMatrix to position the drawable.
        setScaleType(ImageView.ScaleType.MATRIX);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        // The listener returns what onTouchEvent returns, which is always true, so the view's own
        // dispatch does not call onTouchEvent a second time.
        setOnTouchListener((touchedView, event) -> handleTouch(this, touchedView, event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Both detectors see every event before the drag handling below.
        this.scaleDetector.onTouchEvent(motionEvent);
        this.gestureDetector.onTouchEvent(motionEvent);
        // Masking removes the pointer index, so secondary-pointer actions compare as
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (this.touchMode == 1 && motionEvent.getPointerCount() == 1) {
                        // The total movement since ACTION_DOWN is applied to the saved matrix,
                        // which replaces the current one.
                        this.displayMatrix.set(this.savedMatrix);
                        this.displayMatrix.postTranslate(motionEvent.getX() - this.lastTouchPoint.x, motionEvent.getY() - this.lastTouchPoint.y);
                        if (!this.allowFullScreenZoom) {
                            centerImage();
                        } else {
                            bounceImage();
                        }
                        setImageMatrix(this.displayMatrix);
                    }
                } else {
                    if (action != MotionEvent.ACTION_POINTER_DOWN) {
                        if (action != MotionEvent.ACTION_POINTER_UP) {
                            return true;
                        }
                        // Lifting one finger of a pinch sets idle mode, so the remaining finger
                        // does not drag until a new ACTION_DOWN.
                        this.touchMode = 0;
                        return true;
                    }
                    // A second finger saves the matrix and switches to pinch mode, ending any
                    // drag.
                    this.savedMatrix.set(this.displayMatrix);
                    this.touchMode = 2;
                    return true;
                }
            } else {
                this.touchMode = 0;
                return true;
            }
        } else {
            this.savedMatrix.set(this.displayMatrix);
            this.lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
            this.touchMode = 1;
            return true;
        }
        return true;
    }

    /**
     * The matrix is not corrected here; the new choice takes effect at the next gesture.
     */
    public final void setAllowFullScreenZoom(boolean allowFullScreenZoom) {
        this.allowFullScreenZoom = allowFullScreenZoom;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (bitmap != null) {
            // Clearing fitted, the cached size and the zoom makes the next onMeasure refit for the
            // new image. A null bitmap leaves the previous state in place.
            this.fitted = false;
            this.currentScale = 1.0f;
            this.drawableWidth = 0;
            this.drawableHeight = 0;
            requestLayout();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Same reset as setImageBitmap, so a new drawable is fitted at the next measure pass.
        if (drawable != null) {
            this.fitted = false;
            this.currentScale = 1.0f;
            this.drawableWidth = 0;
            this.drawableHeight = 0;
            requestLayout();
        }
    }

    public final void fitImageToView() {
        Drawable drawable = getDrawable();
        // Does nothing if the image is already fitted or if the drawable or view size is not known
        // yet.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || this.viewWidth <= 0 || this.viewHeight <= 0 || this.fitted) {
            return;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Same fit as onMeasure, but the matrix is applied and the listener notified right away
        // instead of from a posted task.
        float fitScale = Math.min(this.viewWidth / (float) intrinsicWidth, this.viewHeight / (float) intrinsicHeight);
        this.displayMatrix.setScale(fitScale, fitScale);
        float offsetY = (this.viewHeight - (intrinsicHeight * fitScale)) / 2.0f;
        float offsetX = (this.viewWidth - (intrinsicWidth * fitScale)) / 2.0f;
        this.displayMatrix.postTranslate(offsetX, offsetY);
        this.baseWidth = this.viewWidth - (offsetX * 2);
        this.baseHeight = this.viewHeight - (2 * offsetY);
        setImageMatrix(this.displayMatrix);
        this.fitted = true;
        this.drawableWidth = intrinsicWidth;
        this.drawableHeight = intrinsicHeight;
        dispatchScaleChange();
    }
}
