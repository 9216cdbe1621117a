/*
 * Applies one of four cached typefaces chosen by an integer style. Values 0, 1 and 2 each select
 * their own typeface, and every other value selects the remaining one. The constructor reads the
 * style from an XML attribute, defaulting to 0, and setFont applies the same mapping later. Both
 * fetch typefaces from the shared TypefaceCache instance.
 */
package com.norravo.common.viewlib;

import app.prefs.StyleableResIds;
import app.prefs.TypefaceCache;
import app.prefs.ViewResIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewCustomFont extends AppCompatTextView {
    public TextViewCustomFont(Context context) {
        this(context, null);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Any exception while reading the attribute or loading a typeface is swallowed, leaving
        // the typeface the superclass set.
        try {
            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResIds.attrsSixth);
                // 0 is both the default for an absent attribute and the first typeface, so a
                // missing attribute behaves like a null attribute set.
                int font = ta.getInt(StyleableResIds.attrsSixthIndex0, 0);
                if (font != 0) {
                    if (font != 1) {
                        // For example style 2 maps to fourthViewId, while style 5 or -1 maps to
                        // thirdViewId.
                        if (font != 2) {
                            setTypeface(TypefaceCache.getInstance().getTypeface(context, ViewResIds.thirdViewId));
                        } else {
                            setTypeface(TypefaceCache.getInstance().getTypeface(context, ViewResIds.fourthViewId));
                        }
                    } else {
                        setTypeface(TypefaceCache.getInstance().getTypeface(context, ViewResIds.secondViewId));
                    }
                } else {
                    setTypeface(TypefaceCache.getInstance().getTypeface(context, ViewResIds.firstViewId));
                }
                ta.recycle();
            } else {
                setTypeface(TypefaceCache.getInstance().getTypeface(context, ViewResIds.firstViewId));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies the same style mapping as the constructor, but exceptions from the cache are not
     * caught here.
     */
    public void setFont(int style) {
        if (style != 0) {
            if (style != 1) {
                if (style != 2) {
                    setTypeface(TypefaceCache.getInstance().getTypeface(getContext(), ViewResIds.thirdViewId));
                    return;
                } else {
                    setTypeface(TypefaceCache.getInstance().getTypeface(getContext(), ViewResIds.fourthViewId));
                    return;
                }
            }
            setTypeface(TypefaceCache.getInstance().getTypeface(getContext(), ViewResIds.secondViewId));
            return;
        }
        setTypeface(TypefaceCache.getInstance().getTypeface(getContext(), ViewResIds.firstViewId));
    }
}
