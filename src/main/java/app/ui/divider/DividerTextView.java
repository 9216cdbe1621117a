/*
 * Text view that can paint a solid bar along its bottom edge, on top of the text. The bar's colour
 * and height come from resources at construction, and setDividerColor can replace the colour. The
 * bar is drawn only while showDivider is true, which is false at start.
 */
package app.ui.divider;

import app.prefs.ColorIds;
import app.prefs.DimenRes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DividerTextView extends AppCompatTextView {

    @NotNull
    private Paint dividerPaint;

    private final float dividerHeight;
    private boolean showDivider;

    public DividerTextView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint();
        paint.setColor(context.getColor(ColorIds.dividerColor));
        dividerPaint = paint;
        dividerHeight = context.getResources().getDimensionPixelSize(DimenRes.dividerHeight);
    }

    public /* synthetic */ DividerTextView(Context context, AttributeSet attributeSet,
                               int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask marks an omitted attrs argument, so mask 2 passes null and mask 0
        // passes attrs through.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public final boolean getShowDivider() {
        return showDivider;
    }

    @Override
    protected void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.showDivider) {
            // Drawn after the text, spanning the full width; for example, a view 48 pixels tall
            // with a 2-pixel divider fills y from 46 to 48.
            canvas.drawRect(0.0f, getHeight() - dividerHeight, getWidth(), getHeight(), this.dividerPaint);
        }
    }

    /**
     * Replaces the paint, and the new colour appears on the next draw pass.
     */
    public final void setDividerColor(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        this.dividerPaint = paint;
    }

    public final void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        // Requests a redraw so the bar appears or disappears without waiting for another change.
        invalidate();
    }
}
