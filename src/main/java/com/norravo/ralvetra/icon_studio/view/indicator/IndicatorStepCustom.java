/*
 * A step indicator that inflates a container layout and fills its content LinearLayout with one
 * small dot view per step. The dot at the current position gets the active colour as its tint, and
 * every other dot gets the inactive colour. The step count is read from a styled XML attribute,
 * but only when attrs is non-null. setNumberStep rebuilds the dots and the steps list together.
 * setPosition then recolours them, so it has nothing to tint until dots exist.
 */
package com.norravo.ralvetra.icon_studio.view.indicator;

import app.resources.ids.ColorRes;
import app.resources.ids.DrawableIds;
import res.StyleableRes;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.ui.binding2.ContainerLinearBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IndicatorStepCustom extends ConstraintLayout {
    private final ContainerLinearBinding binding;
    private final List steps;
    private int activeColor;
    private int inactiveColor;

    public IndicatorStepCustom(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        ContainerLinearBinding inflated = ContainerLinearBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        this.steps = new ArrayList();
        this.activeColor = ContextCompat.getColor(context, ColorRes.indicatorActive);
        this.inactiveColor = ContextCompat.getColor(context, ColorRes.indicatorInactive);
        int count = 0;
        // Without attrs, no dots exist until a caller invokes setNumberStep.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.indicatorStep);
            count = typedArray.getInt(StyleableRes.indicatorStepCount, 0);
            // The TypedArray is recycled only after the count has been read from it.
            typedArray.recycle();
            this.setNumberStep(count);
            // Highlights the first dot; with a count of 0, setPosition finds no valid index and
            // does nothing.
            this.setPosition(0);
        }

    }

    public IndicatorStepCustom(Context context, AttributeSet attrs) {
        // Mask 4 selects the default for defStyles, so this two-argument form always passes 0.
        this(context, attrs, 0, 4, null);
    }

    // Replaces the arguments flagged in mask with their defaults
    public IndicatorStepCustom(Context context, AttributeSet attrs, int defStyles, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyles with 0; for example, mask 6
        // would drop both.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyles);
    }

    public final void setNumberStep(int count) {
        // Views and list are cleared together so steps mirrors the children; a count of zero or
        // less leaves both empty.
        this.binding.content.removeAllViews();
        this.steps.clear();

        for(int index = 0; index < count; ++index) {
            View view = new View(this.getContext());
            view.setBackgroundResource(DrawableIds.stepDot);
            // The 8x8 size is in raw pixels, while the end margin below is scaled by density; for
            // example, at density 3 the margin is 12 px.
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(8, 8);
            float density = view.getContext().getResources().getDisplayMetrics().density;
            layoutParams.setMarginEnd((int)(4 * density));
            view.setLayoutParams(layoutParams);
            this.binding.content.addView(view);
            this.steps.add(view);
        }

    }

    public final void setPosition(int position) {
        // Out-of-range positions are ignored and the current tints stay as they are.
        if (position >= 0 && position < steps.size()) {
            int index = 0;
            Iterator iterator = this.steps.iterator();

            while (iterator.hasNext()) {
                // Each dot is retinted on every call, so the dot that was active before goes back
                // to the inactive colour.
                Object item = iterator.next();
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                ((View) item).setBackgroundTintList(ColorStateList.valueOf(index == position ? this.activeColor : this.inactiveColor));
                ++index;
            }
        }
    }
}
