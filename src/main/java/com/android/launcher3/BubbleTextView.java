/*
 * An app cell whose icon is a top compound drawable sized as a square of mIconSize, with the label
 * drawn underneath. The label's opacity is kept apart from its colour in mTextAlpha, so it can be
 * faded by an animator without losing the colour set by callers. Two setups are available:
 * applyFromItemInfo sizes the cell from the device profile, while icon-only or centred cells take
 * their size from setIconSize and pad the icon into the middle of their height in onMeasure.
 */
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

/**
 * An app icon with its label underneath, on a home page or in the dock.
 */
public class BubbleTextView extends TextView {
    /**
     * Lets ObjectAnimator drive the label's opacity: get reads mTextAlpha and set reapplies it
     * through setTextAlpha.
     */
    private static final Property<BubbleTextView, Float> TEXT_ALPHA =
            new Property<BubbleTextView, Float>(Float.class, "textAlpha") {
                @Override
                public Float get(BubbleTextView view) {
                    return view.mTextAlpha;
                }

                @Override
                public void set(BubbleTextView view, Float alpha) {
                    view.setTextAlpha(alpha);
                }
            };

    /** The parts folder animations fade: the icon is drawn by this view itself. */
    public final View iconView = this;
    /**
     * Both point at this view, so fading either one fades the whole cell.
     */
    public final View badgeView = this;

    private int mIconSize;
    private Drawable mIcon;
    /**
     * The colour as callers set it, before the fade; setTextAlpha reapplies it so the fade never
     * compounds.
     */
    private int mTextColor = Color.WHITE;
    private float mTextAlpha = 1f;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void applyFromItemInfo(ItemInfo info, DeviceProfile dp, boolean showLabel) {
        // The size is set before setIcon, because setIcon uses it for the drawable's bounds.
        mIconSize = dp.iconSizePx;
        setIcon(info.icon);
        setCompoundDrawablePadding(dp.iconDrawablePaddingPx);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, dp.iconTextSizePx);
        // Dock icons show no label, but keep it for accessibility.
        setText(showLabel ? info.title : null);
        setContentDescription(info.title);
        setTag(info);
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        if (icon != null) {
            // setCompoundDrawables uses these bounds as they are, so the icon is drawn as an
            // mIconSize square whatever its own size.
            icon.setBounds(0, 0, mIconSize, mIconSize);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    public int getIconSize() {
        return mIconSize;
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        // Example: an opaque colour (alpha 255) at mTextAlpha 0.5 is drawn with alpha
        // Math.round(127.5) = 128.
        super.setTextColor(ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * mTextAlpha)));
    }

    private void setTextAlpha(float alpha) {
        mTextAlpha = alpha;
        setTextColor(mTextColor);
    }

    public void setTextVisibility(boolean visible) {
        setTextAlpha(visible ? 1f : 0f);
    }

    /** Fades the label in (or out) while the icon moves. */
    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        return ObjectAnimator.ofFloat(this, TEXT_ALPHA, fadeIn ? 1f : 0f);
    }

    public Drawable getIcon() {
        return mIcon;
    }

    // Icon-only cells, as in the zero page's suggestion widgets: the size is set by the caller
    // and the label is never shown.
    private boolean mNeverShowText;
    private boolean mIconOnly;
    private boolean mCentred;

    public void setIconSize(int iconSize) {
        mIconSize = iconSize;
        // Reapplies the bounds to the current icon at the new size.
        setIcon(mIcon);
    }

    public void applyIconOnlyStyle() {
        mIconOnly = true;
        setGravity(Gravity.CENTER);
        // With no drawable padding, only the icon is centred; onMeasure adds the top padding.
        setCompoundDrawablePadding(0);
    }

    /** In a cell of a fixed height (search results), the icon and its label line stand in its middle. */
    public void setCentredInCell() {
        mCentred = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The icon is a top drawable, drawn at the top padding: an icon-only cell pads it to its middle,
        // a centred cell pads the icon, the drawable padding and the label line together.
        if (mIconOnly || mCentred) {
            Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
            int label = mIconOnly ? 0 : getCompoundDrawablePadding() + fm.bottom - fm.top;
            // Example: a 300 px cell with a 120 px icon gets 90 px of top padding when icon-only.
            // When centred, a 10 px drawable padding and a 40 px line give (300 - 120 - 50) / 2 =
            // 65. Content taller than the cell gets 0, and a height spec with no size also gives
            // 0.
            setPadding(getPaddingLeft(), Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - mIconSize - label) / 2),
                    getPaddingRight(), getPaddingBottom());
        }
        // The padding is set before measuring, so this measure pass already uses it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNeverShowText(boolean neverShowText) {
        mNeverShowText = neverShowText;
        if (neverShowText) {
            // Clears only the text shown now; turning the flag off does not bring the label back
            // until applyFromItem runs again.
            setText(null);
        }
    }

    /** This view draws no badges (notification dots), so there is none to hide. */
    public void setNeverShowBadge(boolean neverShowBadge) {
    }

    /**
     * Unlike applyFromItemInfo, this keeps the current icon size, padding and gravity, and honours
     * setNeverShowText.
     */
    public void applyFromItem(ItemInfo info) {
        setIcon(info.icon);
        setText(mNeverShowText ? null : info.title);
        setContentDescription(info.title);
        setTag(info);
    }
}
