/*
 * Draws a scalable delete-style box over a widget icon and animates it in and out. showCheckBox
 * and hideCheckBox change the scale field in the shared draw params, either directly or through a
 * 200ms ObjectAnimator, and the target view is invalidated so it redraws. The package-level draw
 * resizes the drawable when the icon size changes and resolves the bounds. It then offsets the
 * canvas by the view's scroll and by a screen-width-based amount, and the private draw paints the
 * box for animType 0 or 1. The animType set by show and hide also decides whether the animated
 * property writes scale or toggleScale.
 */
package com.alretra.launcher3.icon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Property;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.OtherUtils;

class CheckBoxForWidget {
    private int mIconSize;
    private int mSize;
    private Drawable mBoderDrawable;
    /**
     * Animated property: type 2 reads and writes toggleScale, other types write scale. Each write
     * invalidates the target so the new scale is drawn.
     */
    private final Property<IconRenderer.CheckBoxDrawParams, Float> CHECKBOX_SCALE_PROPERTY =
            new Property<IconRenderer.CheckBoxDrawParams, Float>(float.class, "checkBoxScale") {
                @Override
                public Float get(IconRenderer.CheckBoxDrawParams object) {
                    return object.animType == 2 ? object.toggleScale : object.scale;
                }

                @Override
                public void set(IconRenderer.CheckBoxDrawParams object, Float value) {
                    if (object.animType == 2) {
                        object.toggleScale = value;
                    } else {
                        object.scale = value;
                    }
                    object.target.invalidate();
                }
            };

    CheckBoxForWidget(Context context, int iconSize) {
        mBoderDrawable = context.getDrawable(R.drawable.delete_button);
        setDrawableSize(iconSize);
    }

    /**
     * The end listener snaps the property to the last value in scales if it differs. This covers
     * an animation that ends early, since Android calls onAnimationEnd after a cancel too.
     */
    private void animateCheckBoxScale(IconRenderer.CheckBoxDrawParams params, float... scales) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(params, CHECKBOX_SCALE_PROPERTY, scales);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                float goal = scales[scales.length - 1];
                if (((params.animType == 2) ? params.toggleScale : params.scale) != goal) {
                    if (params.animType == 2) {
                        params.toggleScale = goal;
                    } else {
                        params.scale = goal;
                    }
                    if (params.target != null) {
                        params.target.invalidate();
                    }
                }
            }
        });
        animator.start();
    }

    private void draw(Canvas canvas, IconRenderer.DrawParams drawParams) {
        if (drawParams instanceof IconRenderer.CheckBoxDrawParams) {
            final IconRenderer.CheckBoxDrawParams params = (IconRenderer.CheckBoxDrawParams) drawParams;
            // Types 0 (showing) and 1 (hiding) draw the box; type 2 draws nothing here, and any
            // other value is logged as an error.
            switch (params.animType) {
                case 0:
                case 1:
                    drawCheckBox(canvas, params);
                    break;
                case 2:
                    break;
                default:
                    Log.e("CheckBoxRenderer", "Invalid type : " + params.animType);
                    break;
            }
        }
    }

    private void drawCheckBox(Canvas canvas, IconRenderer.CheckBoxDrawParams params) {
        // translateCanvas performs the save that the restore below closes, so the two must stay
        // paired.
        translateCanvas(canvas, params);
        // Scales about the centre of the square drawable, so it grows and shrinks in place.
        canvas.scale(params.scale, params.scale, (mSize / 2f), (mSize / 2f));
        mBoderDrawable.draw(canvas);
        canvas.restore();
    }

    private void setDrawableSize(int baseIconSize) {
        mIconSize = baseIconSize;
        // The box is 35% of the icon size, truncated; a 100px icon gives a 35px square.
        int size = (int) (baseIconSize * 0.35f);
        mSize = size;
        mBoderDrawable.setBounds(0, 0, size, size);
    }

    private void translateCanvas(Canvas canvas, IconRenderer.CheckBoxDrawParams drawParams) {
        canvas.save();

        float centerY = (drawParams.bounds.top);
        float centerOffsetY = (drawParams.bounds.bottom - drawParams.bounds.top) / 2f * 0.35f;

        // Raises the box by 17.5% of the bounds height above bounds.top, clamped at 0. With top 20
        // and bottom 120 it sits at y = 2.5. There is no horizontal shift.
        float top = centerY - centerOffsetY;

        canvas.translate(0, top < 0 ? 0 : top);
    }

    void draw(Canvas canvas, IconRenderer.DrawParams drawParams, int iconSize, boolean group) {
        // A scale of 0 means hidden, so fully hidden boxes skip layout and drawing.
        if (drawParams == null || drawParams.scale <= 0) {
            return;
        }
        if (mIconSize != iconSize) {
            setDrawableSize(iconSize);
        }

        IconRendererUtils.getIconBounds(drawParams, iconSize, group);
        int translateX = drawParams.target.getScrollX();
        int translateY = drawParams.target.getScrollY();

        canvas.translate(translateX, translateY);

        // Offset derived from the screen width, minus a part of the check box size
        Context context = drawParams.target.getContext();
        float scale = 0.4f;
        float widthScreen = OtherUtils.getWidthScreen(context);
        float size = widthScreen * scale * 0.17f * 0.703f;

        // For a 1080px screen and a 100px icon: 1080*0.4*0.17*0.703 is about 51.6, and
        // 100*0.707*0.35 is about 24.7, so both axes shift by about 26.9px.
        size = size - iconSize * 0.707f * 0.35f;

        canvas.translate(size, size);
        draw(canvas, drawParams);
        // Both translations are reversed so the caller's canvas ends where it began.
        canvas.translate(-translateX, -translateY);
        canvas.translate(-size, -size);
    }

    void hideCheckBox(IconRenderer.CheckBoxDrawParams drawParams, boolean animate) {

        // Acts only from the fully shown state; a box that is mid-animation or already hidden is
        // left alone.
        if (drawParams.scale != 1f) {
            return;
        }

        if (!animate) {
            drawParams.scale = 0f;
            drawParams.target.invalidate();
        } else {
            // animType 1 routes the animated value into scale rather than toggleScale.
            drawParams.animType = 1;
            animateCheckBoxScale(drawParams, 1f, 0f);
        }
    }

    void showCheckBox(IconRenderer.CheckBoxDrawParams drawParams, boolean animate, boolean isChecked) {
        // Acts only from the fully hidden state. The checked flag is stored in both the immediate
        // and the animated path.
        if (drawParams.scale != 0) {
            return;
        }

        if (!animate) {
            drawParams.scale = 1f;
            drawParams.checked = isChecked;
            drawParams.target.invalidate();
        } else {
            drawParams.animType = 0;
            drawParams.checked = isChecked;
            animateCheckBoxScale(drawParams, 0f, 1f);
        }
    }
}
