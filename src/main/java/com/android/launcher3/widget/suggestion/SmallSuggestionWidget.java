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

public final class SmallSuggestionWidget extends BaseSuggestionWidget {

    public SmallSuggestionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected int getColCount() {
    	// Half the medium variant's count of 4; the base class declares this hook.
    	return 2;
    }

    @Override
    protected Bitmap getBorderBackground() {
        // Same resource id as the small photo and weather widgets use.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131232167);
        Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(context.r\u2026.widget_background_small)");
        return bitmap;
    }
}
