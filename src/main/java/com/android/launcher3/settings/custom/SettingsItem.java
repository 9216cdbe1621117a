/*
 * Builds a settings row by inflating a layout into this ConstraintLayout and styling it from XML
 * attributes. These can set an icon and its size, a title with size and font, two flags that hide
 * divider views, and an optional description. A description adds spacing between the title and the
 * description. The public methods later change the title and description text and a divider's
 * visibility.
 */
package com.android.launcher3.settings.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.ViewUtils;

import app.styles.StyleableIds;

public class SettingsItem extends ConstraintLayout {
    public SettingsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        try{
            removeAllViews();
            final ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e){}

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views are added straight to this row.
        inflater.inflate(2131624425, this, true);


        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrIdSet128);
                // The default 0 means no icon, and only a positive resource id replaces the
                // layout's image.
                int iconRes = typedArray.getResourceId(4, 0);
                ImageView icon = this.findViewById(R.id.icon);
                if (iconRes > 0) {
                    icon.setImageResource(iconRes);
                }

                // -1 means absent. Any size of 0 or more is used for both width and height, so 48
                // gives a 48x48 icon.
                int iconSize = typedArray.getDimensionPixelSize(5, -1);
                if (iconSize > -1) {
                    ViewUtils.setSize(icon, iconSize, iconSize);
                }
                String title = typedArray.getString(6);
                TextViewCustomFont tvTitle = this.findViewById(R.id.setting_title);
                if (title != null) {
                    tvTitle.setText(title);
                }
                // Read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled again.
                float titleSize = typedArray.getDimensionPixelSize(7, -1);
                if (titleSize > -1) {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                }
                // -1 means no font attribute, and any other value goes to setFont unchanged.
                int titleFont = typedArray.getInteger(0, -1);
                if (titleFont > -1) {
                    tvTitle.setFont(titleFont);
                }
                // INVISIBLE hides the divider but keeps its space in the layout.
                boolean setAiWallpaper = typedArray.getBoolean(3, false);
                if (setAiWallpaper) {
                    this.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                }
                boolean hasDivider = typedArray.getBoolean(2, false);
                // Attribute 2 set to true removes this view with GONE, and false or absent keeps
                // it visible.
                this.findViewById(2131427502).setVisibility(hasDivider ? View.GONE : View.VISIBLE);
                String description = typedArray.getString(1);
                TextViewCustomFont tvDescription = this.findViewById(R.id.description);
                if (description != null) {
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText(description);
                    // One spacing dimension is set on the description's margins and on the
                    // title's, which separates the two lines.
                    ViewUtils.setMargins(tvDescription, 0, 0, 0,
                            getResources().getDimensionPixelSize(2131165619));
                    ViewUtils.setMargins(tvTitle, 0,
                            getResources().getDimensionPixelSize(2131165619), 0, 0);
                } else {
                    // Without a description the view takes no space, so the title stands alone.
                    tvDescription.setVisibility(View.GONE);
                }
                // Skipped if any earlier line throws, because the catch below drops the exception.
                typedArray.recycle();
            } catch (Exception e){}
        }
        setClickable(true);
        setFocusable(true);
    }
    public void setDividerVisible(boolean isVisible){
        // Looked up by numeric id, and if no such view exists the call does nothing.
        View divider = this.findViewById(2131428589);
        if(divider != null ) {
            divider.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }


    /**
     * Falls back to "Empty Button" if the title view is missing or of another type.
     */
    public String getString() {
        try {
            return ((TextViewCustomFont) this.findViewById(R.id.setting_title)).getText().toString();
        } catch (Exception e) {
            return "Empty Button";
        }
    }
    public void setDescription(String description) {
        // An empty string returns early and leaves any earlier description showing. A null
        // argument throws NullPointerException here.
        if(description.equals("")){
            return;
        }
        this.findViewById(R.id.description).setVisibility(View.VISIBLE);
        ((TextViewCustomFont) this.findViewById(R.id.description)).setText(description);
    }
    public void setText(String text) {
        ((TextViewCustomFont) this.findViewById(R.id.setting_title)).setText(text);
    }
}
