/*
 * Decodes the medium photo widget's default photo and border background from app resources with
 * hard-coded ids, overriding hooks of the base photo view; each call decodes a new bitmap and
 * nothing is cached.
 */
package com.android.launcher3.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class MediumPhotoWidgetView extends BasePhotoWidgetView {
    public MediumPhotoWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Bitmap getDefaultBitmap() {
    	Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131231907);
    	Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(context.r\u2026able.photo_widget_medium)");
    	return bitmap;
    }

    @Override
    protected Bitmap getBorderBackground() {
    	Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131232166);
    	// A null result from a failed decode makes this check throw rather than hand null back to
    	// the base view.
    	Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(context.r\u2026widget_background_medium)");
    	return bitmap;
    }
}
