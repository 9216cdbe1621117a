/*
 * Decodes the large photo widget's default photo and border background from app resources with
 * hard-coded ids, overriding hooks of the base photo view; each call decodes a new bitmap and
 * nothing is cached.
 */
package com.android.launcher3.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class LargePhotoWidgetView extends BasePhotoWidgetView {
    public LargePhotoWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Bitmap getDefaultBitmap() {
    	Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131231906);
    	// decodeResource returns null if decoding fails; this check throws in that case, so null
    	// never reaches the caller.
    	Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(context.r\u2026wable.photo_widget_large)");
    	return bitmap;
    }

    @Override
    protected Bitmap getBorderBackground() {
    	Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131232165);
    	Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(context.r\u2026.widget_background_large)");
    	return bitmap;
    }
}
