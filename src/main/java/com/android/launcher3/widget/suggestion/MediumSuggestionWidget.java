/*
 * Feeds the base suggestion widget a fixed column count and a border background decoded from a
 * resource by hard-coded id.
 */
package com.android.launcher3.widget.suggestion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class MediumSuggestionWidget extends BaseSuggestionWidget {

    public MediumSuggestionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected int getColCount() {
    	// Twice the small variant's count of 2; the base class declares this hook.
    	return 4;
    }

    @Override
    protected Bitmap getBorderBackground() {
        // Same resource id as the medium photo and weather widgets use.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131232166);
        Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(context.r\u2026widget_background_medium)");
        return bitmap;
    }
}
