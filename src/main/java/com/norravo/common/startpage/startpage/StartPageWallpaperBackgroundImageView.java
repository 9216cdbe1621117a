/*
 * An AppCompat image view for the start page wallpaper background that adds no behavior of its
 * own. onDraw only delegates to the superclass, and the two-argument constructor used for XML
 * inflation passes a default style attribute of 0.
 */
package com.norravo.common.startpage.startpage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class StartPageWallpaperBackgroundImageView extends AppCompatImageView {
    public StartPageWallpaperBackgroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public StartPageWallpaperBackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
