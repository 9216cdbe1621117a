/*
 * A text view that applies the default font from a shared typeface cache in its constructor, so
 * every instance inflated from XML gets that font.
 */
package com.calranix.banner.views;

import res.FontIds;

import app.prefs.TypefaceCache;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceCache.getInstance().getTypeface(context, FontIds.defaultFont));
    }
}
