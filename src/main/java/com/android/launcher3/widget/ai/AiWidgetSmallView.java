/*
 * A small launcher widget that draws the ai_widget_img drawable over the base overlay and clips to
 * the small rounded background bitmap. Tapping it opens SplashAiPageActivity unless the widget is
 * being edited or dragged.
 */
package com.android.launcher3.widget.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.LauncherIntents;
import com.android.launcher3.R;
import com.android.launcher3.bottompage.SplashAiPageActivity;
import com.android.launcher3.widget.custom.CustomWidgetView;

import androidx.core.content.ContextCompat;

public final class AiWidgetSmallView extends CustomWidgetView {

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        // The drawable is looked up again on every draw pass and sized to getDstRect(). If the
        // resource resolves to null, only the base overlay is drawn.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ai_widget_img);
        if (drawable != null) {
            drawable.setBounds(getDstRect());
        }
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    /** The small widget's rounded shape, the same mask the other small widgets use. */
    @Override
    protected Bitmap getBorderBackground() {
        return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.widget_background_small);
    }

    public AiWidgetSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is installed in the constructor, so every instance reacts to taps from
        // inflation onward.
        setOnClickListener(view -> openAiPage(this, view));
    }

    private static final void openAiPage(AiWidgetSmallView widget, View view) {
        // Both guards must pass: a tap that ends an edit or a drag never launches the page.
        if (!widget.isEditing()) if (!widget.isDragging()) {
            Intent intent = LauncherIntents.createIntent(new ComponentName(widget.getContext(), SplashAiPageActivity.class));
            widget.getContext().startActivity(intent);
        }
    }
}
