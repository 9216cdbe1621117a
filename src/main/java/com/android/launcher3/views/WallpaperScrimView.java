/*
 * A frame holding one full-size image view for the wallpaper, plus a bitmap field that other views
 * read as the blurred copy; the constructor only creates the empty image view, and both fields are
 * filled from outside.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The launcher's wallpaper layer under the workspace: the wallpaper image and a blurred copy of
 * it, which the blurred views above it (the zero page's gradient) sample. The launcher draws a
 * plain background colour, so it shows no wallpaper image and has no blurred copy: those views
 * then keep their own background.
 */
public class WallpaperScrimView extends FrameLayout {
    public final ImageView wallpaperImage;
    public Bitmap blurBitmap;

    public WallpaperScrimView(Context context) {
        super(context);
        wallpaperImage = new ImageView(context);
        // CENTER_CROP fills the whole frame and keeps the image's aspect ratio, cutting off
        // whatever overflows.
        wallpaperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(wallpaperImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
