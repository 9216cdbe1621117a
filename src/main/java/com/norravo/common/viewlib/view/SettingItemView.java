/*
 * Builds a horizontal row in code from an icon, a title and a chevron, reading the icon and title
 * from the row's XML attributes.
 */
package com.norravo.common.viewlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

/** Clickable settings row: the icon from android:src, the title from android:text, then a chevron. */
public class SettingItemView extends LinearLayout {
    /**
     * Read by index below: 0 is the drawable and 1 the text.
     */
    private static final int[] ROW_ATTRS = {android.R.attr.src, android.R.attr.text};
    private final TextViewCustomFont title;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels, used for the padding on every side and for the gap before the
        // title.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        title = new TextViewCustomFont(context);
        TextViewCustomFont chevron = new TextViewCustomFont(context);
        chevron.setText("\u203A");
        // Without attributes the row keeps an empty icon and an empty title.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ROW_ATTRS);
            title.setText(a.getText(1));
            icon.setImageDrawable(a.getDrawable(0));
            a.recycle();
        }
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the title all the space left over, which keeps the
        // chevron at the end.
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        titleParams.setMarginStart(padding);
        addView(title, titleParams);
        addView(chevron, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
        setFocusable(true);
    }

    /** Replaces the row's title text. */
    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
