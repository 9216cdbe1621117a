/*
 * A clickable settings row that inflates settings_item into itself and fills its icon, label,
 * divider and arrow from XML attributes of the SettingsItem styleable. After construction,
 * setText, setDescription and getString look up the inflated text views by id, so they depend on
 * that layout providing those ids.
 */
package com.alretra.launcherios.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.Styleable;
import com.alretra.launcherios.widget.TextViewCustomFont;

public class SettingsItem extends ConstraintLayout {

    public SettingsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public SettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            removeAllViews();
            if (getParent() != null)
                ((ViewGroup)getParent()).removeView(this);
        } catch (Exception ignore) {

        }
        LayoutInflater.from(context).inflate(R.layout.settings_item, this, true);
        if (attrs != null) {
            try {
                // Indexes are positions in Styleable.SettingsItem: 3 supplies the icon, 4 the
                // label, 2 hides the divider and 1 hides the arrow. Any exception while reading is
                // swallowed, so the layout defaults remain and recycle is skipped.
                TypedArray a = context.obtainStyledAttributes(attrs, Styleable.SettingsItem);
                int icon_src = a.getResourceId(3, 0);
                if (icon_src > 0) {
                    ((AppCompatImageView)findViewById(R.id.settings_icon)).setImageResource(icon_src);
                }
                String text = a.getString(4);
                if (text != null) {
                    ((TextViewCustomFont)findViewById(R.id.settings_text)).setText(text);
                }
                boolean hideDividerLine = a.getBoolean(2, false);
                if (hideDividerLine) {
                    findViewById(R.id.divider_line).setVisibility(INVISIBLE);
                }
                boolean hideArrow = a.getBoolean(1, false);
                // The arrow is always set explicitly and stays VISIBLE unless the flag is true,
                // while a false divider flag leaves the divider untouched. A hidden divider
                // becomes INVISIBLE and keeps its space, but a hidden arrow becomes GONE.
                findViewById(R.id.arrowImage).setVisibility(hideArrow ? GONE : VISIBLE);
                a.recycle();
            } catch (Exception ignore) {

            }
        }

        // Makes the whole row respond to clicks and focus, even when no listener is attached in
        // XML.
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Returns the label text, or the fixed fallback "Empty Button" if the label view cannot be
     * found or cast.
     */
    public String getString() {
        try {
            return ((TextViewCustomFont)findViewById(R.id.settings_text)).getText().toString();
        }catch (Exception e) {
            return "Empty Button";
        }
    }

    /**
     * An empty string leaves the description as it was, and a null argument throws from equals.
     * Otherwise the description view is made visible before its text is set.
     */
    public void setDescription(String str) {
        if (str.equals("")) {
            return;
        }
        findViewById(R.id.description).setVisibility(VISIBLE);
        ((TextViewCustomFont)findViewById(R.id.description)).setText(str);
    }

    public void setText(String str) {
        ((TextViewCustomFont)findViewById(R.id.settings_text)).setText(str);
    }
}
