/*
 * Builds a clickable settings row by inflating a layout into this ConstraintLayout. Three styled
 * attributes set it up: a title string, a flag that makes the divider invisible, and a flag that
 * controls the check mark. Afterwards setChecked, setText and getString work on the inflated title
 * and check-mark views.
 */
package com.android.launcher3.settings.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

import app.styles.StyleableIds;

public class CheckedSettingsItem extends ConstraintLayout {
    public CheckedSettingsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Clears any existing children before the layout is inflated into this view. Failures here
        // are ignored.
        try{
            removeAllViews();
            final ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e){}

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become direct children of this row.
        inflater.inflate(2131624081, this, true);
        if (attrs != null) {
            try {
                // The indexes below refer to this attribute set: 2 is the title, 0 the divider
                // flag and 1 the check-mark flag.
                TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrIdSet015);

                String title = typedArray.getString(2);
                if (title != null) {
                    ((TextViewCustomFont) this.findViewById(R.id.setting_title)).setText(title);
                }

                boolean setAiWallpaper = typedArray.getBoolean(0, false);
                if (setAiWallpaper) {
                    this.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                }

                boolean setChecked = typedArray.getBoolean(1, false);
                // Attribute 1 set to true hides the check mark, and false or absent shows it.
                this.findViewById(R.id.checked).setVisibility(setChecked ? View.GONE : View.VISIBLE);
                // Skipped if an earlier line throws, since the catch below does not recycle.
                typedArray.recycle();
            } catch (Exception e){}
        }
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Returns the title text, or "Empty Button" if the title view is missing or of another type.
     */
    public String getString() {
        try {
            return ((TextViewCustomFont) this.findViewById(R.id.setting_title)).getText().toString();
        } catch (Exception e) {
            return "Empty Button";
        }
    }

    /**
     * true shows the check mark and false removes it from the layout.
     */
    public void setChecked(boolean checked) {
        this.findViewById(R.id.checked).setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void setText(String text) {
        ((TextViewCustomFont) this.findViewById(R.id.setting_title)).setText(text);
    }
}
