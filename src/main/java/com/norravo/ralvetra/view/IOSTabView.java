/*
 * Segmented tab bar that adds one equally weighted text child per label and paints a rounded
 * indicator behind the selected one. The constructor reads styling attributes once. setItems
 * builds the children, onLayout derives item width, track height and clip path from the current
 * size, and onDraw combines those with selectedItem and animatedOffset to paint separators and the
 * indicator. A click updates selectedItem, restyles all children and starts an animation that
 * moves animatedOffset from the old-minus-new distance back to zero, so the indicator slides. It
 * then notifies the listener with fromUser true. setSelectedItem only stores the index; it neither
 * restyles nor invalidates by itself.
 */
package com.norravo.ralvetra.view;

import app.resources.ids.ColorRes;
import app.resources.ids.DimenRes;
import resources.StyleableRes;

import ui.banner.BannerUtilsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravo.common.viewlib.TextViewCustomFont;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IOSTabView extends LinearLayout {
    public static final Companion companion = new Companion(null);
    /**
     * Animation property wrapping animatedOffset; each set also invalidates the view so onDraw
     * repaints the indicator at its shifted position, and a null target reads as 0.
     */
    private static final Property<IOSTabView, Float> itemOffsetProperty = new FloatProperty<IOSTabView>("item_offset") {
        public void setValue(IOSTabView iOSTabView, float value) {
            if (iOSTabView != null) {
                IOSTabView.setAnimatedOffset(iOSTabView, value);
            }
            if (iOSTabView != null) {
                iOSTabView.invalidate();
            }
        }

        public Float get(IOSTabView iOSTabView) {
            return Float.valueOf(iOSTabView != null ? IOSTabView.getAnimatedOffset(iOSTabView) : 0.0f);
        }
    };
    private final float cornerRadius;
    private final int fontType;
    private final Paint indicatorPaint;
    private final float indicatorRadius;
    private final int itemPadding;
    /**
     * Called with position and fromUser; it starts as the shared no-op, so invoke never needs a
     * null check.
     */
    private Function2<? super Integer, ? super Boolean, Unit> itemSelectedListener;
    private final float itemTextSize;
    /**
     * Width of one slot in pixels, recomputed in onLayout and 0 before the first layout.
     */
    private float itemWidth;
    private final boolean showSeparators;
    private final Paint strokePaint;
    private final Paint separatorPaint = new Paint();
    private final float separatorInset = BannerUtilsKt.getDimensionFloat(this, DimenRes.tabSeparatorInset);
    /**
     * Index of the highlighted slot. The value -1 matches no child when styling and draws the
     * indicator one item width to the left of the first slot.
     */
    private int selectedItem = -1;
    private final int selectedTextColor;
    private final int unselectedTextColor;
    private final Path clipPath;
    private boolean useShadow;
    private Animator offsetAnimator;
    private boolean boldSelected;
    /**
     * Indicator height, set in onLayout to the view height minus twice the top padding.
     */
    private float trackHeight;
    private float topPadding;
    /**
     * Extra horizontal shift added to the indicator while it slides; the animator drives it toward
     * 0, where the indicator rests exactly on selectedItem.
     */
    private float animatedOffset;

    public IOSTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shadows start disabled only on API level 28; the attribute read below can turn them off
        // on other levels but cannot turn them on there.
        this.useShadow = Build.VERSION.SDK_INT != 28;
        this.itemSelectedListener = DefaultItemSelectedListener.instance;
        this.clipPath = new Path();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BannerUtilsKt.getDimensionFloat(this, DimenRes.tabStrokeWidth));
        paint.setColor(context.getColor(ColorRes.tabStrokeColor));
        this.strokePaint = paint;
        this.separatorPaint.setColor(context.getColor(ColorRes.tabSeparatorColor));
        setClipToPadding(false);
        // attrs is null when the view is built from code; every read below then falls back to a
        // resource or literal default instead of the typed array.
        TypedArray attrArray = attrs != null ? context.obtainStyledAttributes(attrs, StyleableRes.iosTabView) : null;
        if (attrArray != null ? attrArray.getBoolean(StyleableRes.iosTabViewShowBackground, true) : true) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(BannerUtilsKt.getDimensionFloat(this, DimenRes.tabCornerRadius));
            background.setColor(context.getColor(ColorRes.tabBackgroundColor));
            setBackground(background);
        } else {
            // Without a visible background a transparent GradientDrawable is still installed, so
            // the cast below holds. Both branches set a background, which keeps onDraw being
            // called for this ViewGroup.
            setBackground(new GradientDrawable());
            GradientDrawable emptyBackground = (GradientDrawable) getBackground();
            emptyBackground.setColor(Color.TRANSPARENT);
        }
        if (attrArray != null ? attrArray.getBoolean(StyleableRes.iosTabViewUsePadding, true) : true) {
            int padding = BannerUtilsKt.getDimensionPixel(this, DimenRes.tabPadding);
            setPadding(padding, padding, padding, padding);
        }
        // With attributes the radius is read as whole pixels; without them the float dimension is
        // used directly.
        this.cornerRadius = attrArray != null ? attrArray.getDimensionPixelSize(StyleableRes.iosTabViewCornerRadius, BannerUtilsKt.getDimensionPixel(this, DimenRes.tabCornerRadius)) : BannerUtilsKt.getDimensionFloat(this, DimenRes.tabCornerRadius);
        // The indicator radius is the track radius minus an inset dimension; for example, radius
        // 20 and inset 4 give 16.
        this.indicatorRadius = this.cornerRadius - BannerUtilsKt.getDimensionFloat(this, DimenRes.tabIndicatorInset);
        this.showSeparators = attrArray != null ? attrArray.getBoolean(StyleableRes.iosTabViewShowSeparators, true) : true;
        int indicatorColor = attrArray != null ? attrArray.getColor(StyleableRes.iosTabViewIndicatorColor, context.getColor(ColorRes.tabIndicatorColor)) : context.getColor(ColorRes.tabIndicatorColor);
        // The shadow needs both the API check above and the attribute to be true.
        this.useShadow = this.useShadow && (attrArray != null ? attrArray.getBoolean(StyleableRes.iosTabViewUseShadow, true) : true);
        Paint indicator = new Paint();
        indicator.setColor(indicatorColor);
        if (this.useShadow) {
            indicator.setShadowLayer(BannerUtilsKt.getDimensionFloat(this, DimenRes.tabShadowRadius), 0.0f, BannerUtilsKt.getDimensionFloat(this, DimenRes.tabShadowOffsetY), context.getColor(ColorRes.tabShadowColor));
        }
        this.indicatorPaint = indicator;
        this.itemPadding = attrArray != null ? attrArray.getDimensionPixelSize(StyleableRes.iosTabViewItemPadding, BannerUtilsKt.getDimensionPixel(this, DimenRes.tabItemPadding)) : BannerUtilsKt.getDimensionPixel(this, DimenRes.tabItemPadding);
        this.fontType = attrArray != null ? attrArray.getInteger(StyleableRes.iosTabViewFontType, 0) : 0;
        this.selectedTextColor = attrArray != null ? attrArray.getColor(StyleableRes.iosTabViewSelectedTextColor, context.getColor(ColorRes.tabSelectedTextColor)) : context.getColor(ColorRes.tabSelectedTextColor);
        // Unselected text defaults to the selected color, so without this attribute both states
        // share one color and differ only by bolding, if that is enabled.
        this.unselectedTextColor = attrArray != null ? attrArray.getColor(StyleableRes.iosTabViewUnselectedTextColor, this.selectedTextColor) : this.selectedTextColor;
        this.boldSelected = attrArray != null ? attrArray.getBoolean(StyleableRes.iosTabViewBoldSelected, true) : true;
        // Kept in pixels and later applied with COMPLEX_UNIT_PX, so it is not scaled a second
        // time.
        this.itemTextSize = attrArray != null ? attrArray.getDimensionPixelSize(StyleableRes.iosTabViewTextSize, BannerUtilsKt.getDimensionPixel(this, DimenRes.tabTextSize)) : BannerUtilsKt.getDimensionFloat(this, DimenRes.tabTextSize);
        if (attrArray != null) {
            attrArray.recycle();
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public static final float getAnimatedOffset(IOSTabView view) {
        return view.animatedOffset;
    }

    public static final void setAnimatedOffset(IOSTabView view, float offset) {
        view.animatedOffset = offset;
    }

    /**
     * Colors the child by comparing index with selectedItem. Font weight changes only when
     * boldSelected is set: custom-font children go through setFont and plain TextViews get a bold
     * or normal Typeface.
     */
    private final void styleItem(TextView textView, int index) {
        textView.setTextColor(index == this.selectedItem ? this.selectedTextColor : this.unselectedTextColor);
        if (this.boldSelected) {
            if (index == this.selectedItem) {
                if (textView instanceof TextViewCustomFont) {
                    ((TextViewCustomFont) textView).setFont(2);
                    return;
                } else {
                    textView.setTypeface(null, Typeface.BOLD);
                    return;
                }
            }
            if (textView instanceof TextViewCustomFont) {
                ((TextViewCustomFont) textView).setFont(0);
            } else {
                textView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.showSeparators) {
            // n children have n-1 inner boundaries; with no children count is -1 and the loop does
            // not run.
            int count = getChildCount() - 1;
            for (int i = 0; i < count; i++) {
                // No separator next to either side of the selected item
                if (i != this.selectedItem && i != this.selectedItem - 1) {
                    int next = i + 1;
                    // x is topPadding + (i+1)*itemWidth. For example, with padding 8, itemWidth 100
                    // and three items, lines fall at 108 and 208.
                    canvas.drawLine(this.topPadding + (next * this.itemWidth), this.separatorInset, this.topPadding + (next * this.itemWidth), getHeight() - this.separatorInset, this.separatorPaint);
                }
            }
        }
        // Left edge of the indicator is the padding plus selectedItem slots plus the animated
        // offset. With padding 8, width 100 and a slide from item 0 to 2, the offset starts at
        // -200, giving 8, and reaches 208 when the offset hits 0.
        float indicatorLeft = this.animatedOffset + this.topPadding + (this.itemWidth * this.selectedItem);
        // The clip to the rounded outline is applied only when shadows are on, so the indicator
        // and its shadow are cut to the track's corners.
        if (this.useShadow) {
            canvas.save();
            canvas.clipPath(this.clipPath);
        }
        // The fill is drawn first and the stroke outline over the same rectangle, both with the
        // indicator radius.
        canvas.drawRoundRect(indicatorLeft, this.topPadding, indicatorLeft + this.itemWidth, this.topPadding + this.trackHeight, this.indicatorRadius, this.indicatorRadius, this.indicatorPaint);
        canvas.drawRoundRect(indicatorLeft, this.topPadding, indicatorLeft + this.itemWidth, this.topPadding + this.trackHeight, this.indicatorRadius, this.indicatorRadius, this.strokePaint);
        if (this.useShadow) {
            canvas.restore();
        }
        // The indicator is drawn before super.onDraw, and children are drawn later in
        // dispatchDraw, so the labels appear above it.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.topPadding = getPaddingTop();
        // The width left after subtracting the top padding on each side is split among the
        // children; width 316, padding 8 and three children give 100. With no children this float
        // division by zero yields infinity or NaN rather than an exception.
        this.itemWidth = (getWidth() - (this.topPadding * 2)) / getChildCount();
        this.trackHeight = getHeight() - (this.topPadding * 2);
        this.clipPath.reset();
        // The clip path covers the full bounds with the track corner radius and is rebuilt on each
        // layout, so it follows size changes.
        this.clipPath.addRoundRect(0.0f, 0.0f, getWidth(), getHeight(), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        this.clipPath.close();
    }

    public final void setItemSelectedListener(Function2<? super Integer, ? super Boolean, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.itemSelectedListener = listener;
        // The new listener is called at once with the current index and fromUser false, so it
        // learns the state without a click; with nothing selected it receives -1.
        this.itemSelectedListener.invoke(Integer.valueOf(this.selectedItem), false);
    }

    /**
     * Replaces all children but leaves selectedItem unchanged, so each new child is styled against
     * the previous index.
     */
    public final void setItems(List<String> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        removeAllViews();
        int index = 0;
        for (Object item : items) {
            int nextIndex = index + 1;
            // Guards against an index overflow for iterables with more than Integer.MAX_VALUE
            // items.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            TextViewCustomFont itemView = new TextViewCustomFont(getContext());
            itemView.setText((String) item);
            itemView.setGravity(Gravity.CENTER);
            itemView.setMaxLines(1);
            itemView.setEllipsize(TextUtils.TruncateAt.END);
            itemView.setTextColor(this.unselectedTextColor);
            itemView.setPadding(this.itemPadding, this.itemPadding, this.itemPadding, this.itemPadding);
            itemView.setFont(this.fontType);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.itemTextSize);
            // Copied into a local so each click listener captures its own position instead of the
            // changing loop counter.
            int position = index;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    IOSTabView.onItemClick(IOSTabView.this, position, view);
                }
            });
            styleItem(itemView, index);
            // Zero width with weight 1 gives every label an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            addView(itemView, params);
            index = nextIndex;
        }
    }

    private static final void onItemClick(IOSTabView tabView, int position, View view) {
        Intrinsics.checkNotNullParameter(tabView, "this$0");
        // Offsets are taken before and after selectedItem changes, and the animation starts at
        // their difference, so its first frame draws the indicator where the old item rests.
        float currentOffset = tabView.topPadding + (tabView.selectedItem * tabView.itemWidth);
        tabView.selectedItem = position;
        tabView.updateItemStyles();
        float newOffset = tabView.topPadding + (tabView.selectedItem * tabView.itemWidth);
        Animator animator = tabView.offsetAnimator;
        if (animator != null) {
            // Cancelling stops two animators from writing animatedOffset at once. currentOffset
            // ignores any offset still in progress, so an interrupted slide restarts from the
            // previous item's resting place.
            animator.cancel();
        }
        // Slide the indicator from the previous position to the new one
        Animator slide = ObjectAnimator.ofFloat(tabView, itemOffsetProperty, currentOffset - newOffset, 0.0f);
        slide.setDuration(300L);
        slide.start();
        tabView.offsetAnimator = slide;
        // The listener runs after the slide has started, with fromUser true.
        tabView.itemSelectedListener.invoke(Integer.valueOf(position), true);
    }

    public final int getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * Children keep their old styles and the indicator keeps its old position until
     * updateItemStyles runs or the view is redrawn.
     */
    public final void setSelectedItem(int value) {
        this.selectedItem = value;
    }

    /**
     * Restyles every TextView child against selectedItem; other children are skipped but still
     * advance the index.
     */
    public final void updateItemStyles() {
        int i = 0;
        int count = getChildCount();
        while (i < count) {
            View child = getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(index)");
            int index = i;
            i++;
            if (child instanceof TextView) {
                styleItem((TextView) child, index);
            }
        }
    }

    /**
     * Has no members; the public constructor taking the marker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
