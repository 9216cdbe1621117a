/*
 * An edit text that paints a blurred glass background under its text, handing all background
 * drawing to a BlurDrawer built for the current Launcher. The constructor copies up to four
 * optional XML attributes into that drawer. onLayout passes the new size to it whenever the bounds
 * change, and draw paints it before the normal text rendering. invalidateSafely lets callers on
 * any thread ask for a redraw.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;

import com.norravo.common.viewlib.ExtendedEditText;

import blur.BlurDrawer;
import glass.AngularGradientDrawer;
import glass.GlassView;
import resources.Styleable;

public class BlurExtendedEditText extends ExtendedEditText implements GlassView {
    /**
     * The Launcher is resolved from the view's context; the blur drawer is bound to it when the
     * view is constructed.
     */
    private final Launcher launcher;
    private final BlurDrawer blurDrawer;

    /**
     * XML inflation constructor; it passes 0 as defStyleAttr, so no theme style attribute supplies
     * defaults.
     */
    public BlurExtendedEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public AngularGradientDrawer getAngularGradientDrawer() {
        return blurDrawer.getAngularGradientDrawer();
    }

    @Override
    public void invalidateSafely() {
        // invalidate may only be called on the UI thread, so a call from any other thread uses
        // postInvalidate, which queues the redraw on the main looper.
        if (Looper.getMainLooper().isCurrentThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public BlurExtendedEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        Launcher currentLauncher = Launcher.getLauncher(getContext());
        this.launcher = currentLauncher;
        // Throws if getLauncher returned null, so this view can only be built where a Launcher is
        // reachable from the context.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentLauncher, "launcher");
        BlurDrawer blurDrawer = new BlurDrawer(currentLauncher, this);
        this.blurDrawer = blurDrawer;
        if (attributeSet != null) {
            // Only indices that are actually set in XML or the style override the drawer; an
            // attribute left out keeps whatever BlurDrawer starts with.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.BlurExtendedEditText, defStyleAttr, 0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026ditText, defStyleAttr, 0)");
            try {
                if (typedArray.hasValue(0)) {
                    blurDrawer.setBackgroundColor(typedArray.getColor(0, 0));
                }
                if (typedArray.hasValue(3)) {
                    blurDrawer.setRadius(typedArray.getDimension(3, 0.0f));
                }
                if (typedArray.hasValue(1)) {
                    // hasValue has already passed, so the launcher accent colour is only the
                    // getColor fallback.
                    blurDrawer.setAccentColor(typedArray.getColor(1, currentLauncher.getAccentColor()));
                }
                if (typedArray.hasValue(2)) {
                    blurDrawer.setBlurEnabled(typedArray.getBoolean(2, true));
                }
            } finally {
                // recycle sits in finally, so the TypedArray is released even if one of the
                // setters throws.
                typedArray.recycle();
            }
        }
    }

    public final BlurDrawer getBlurDrawer() {
        return this.blurDrawer;
    }

    @Override
    public void draw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The blurred background follows the horizontal scroll of the text.
        int save = canvas.save();
        try {
            // Shifts the drawer's origin by the current horizontal scroll; with scrollX 120 the
            // background is drawn 120px further right, over the visible region. save/restore keeps
            // this shift away from super.draw.
            canvas.translate(getScrollX(), 0.0f);
            this.blurDrawer.draw(canvas, canvas.getWidth(), canvas.getHeight());
        } finally {
            canvas.restoreToCount(save);
        }
        // The background is drawn first, so the text from super.draw lands on top of it.
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are recomputed only when the layout really changed; the drawer's current radius
        // is passed back unchanged along with the new width and height.
        if (changed) {
            BlurDrawer drawer = this.blurDrawer;
            drawer.updateBounds(getWidth(), getHeight(), drawer.getRadius(), 0.0f, 0.0f);
        }
    }
}
