package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app icon with its label underneath, on a home page or in the dock.
 */
public class BubbleTextView extends TextView {
    private int mIconSize;
    private Drawable mIcon;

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
            icon.setBounds(0, 0, mIconSize, mIconSize);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
