/*
 * Previews an IconModel by drawing a horizontal guide line and one sample icon centred in the
 * space above it. The sample cycles through three built-in resources in nextIcon, which keeps
 * iconRes, iconName and iconTint in step with index. The tint is the dominant colour taken from
 * the drawable's bitmap. Zoom is a percentage held in a MutableStateFlow that starts at 100 and is
 * exposed read-only through getZoomDensity so observers can follow it. setZoom, setBottomOffset
 * and setIcon each store their value and call invalidate, so onDraw renders again with the new
 * state.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit;

import app.resources.ids.ColorRes;
import app.resources.ids.DimenRes;
import app.resources.ids.IconResourceIds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.bitmap.DominantColor;
import app.iconpack.AppIconProvider;
import app.icon2.IconModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class IconEditView extends View {

    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    private final int iconSize;

    /**
     * Distance in pixels from the view's bottom edge up to the guide line; at its default of 0 the
     * line lies on the bottom edge.
     */
    private int bottomOffset;

    /**
     * Zoom in percent; at 100 the icon is drawn exactly iconSize pixels wide.
     */
    private final MutableStateFlow zoom;
    private final Paint paint;
    /**
     * Parallel to iconNames; index selects the same slot in both arrays.
     */
    private final Integer[] iconResIds;
    private final String[] iconNames;
    private int index;

    private IconModel icon;

    public IconEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initial model drawn until setIcon replaces it.
        this.icon = new IconModel(0, (String) null, (app.icon.render.IconShape) null, 0, 0, (IconModel.Background) null, (IconModel.Foreground) null, (IconModel.AmbientLight) null, (IconModel.GlossyLight) null, 0L, (IconModel.Overlay) null, (String) null, (String) null, 0, (IconModel.IconSource) null, (String) null, (String) null, 131071, (DefaultConstructorMarker) null);
        this.zoom = StateFlowKt.MutableStateFlow(100);
        this.paint = new Paint();
        this.iconResIds = new Integer[]{IconResourceIds.launcher,  IconResourceIds.clock, IconResourceIds.weather};
        this.iconNames = new String[]{"Launcher" , "Clock","Weather"};
        this.paint.setColor(this.getContext().getColor(ColorRes.iconEditLine));
        Resources resources = this.getContext().getResources();
        this.iconSize = resources.getDimensionPixelSize(DimenRes.iconEditSize);
        // index is still 0 here, so the view starts on the first sample, the launcher icon.
        this.iconRes = this.iconResIds[this.index];
        this.iconName = this.iconNames[this.index];
        Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), this.iconRes, this.getContext().getTheme());
        Bitmap bitmap = AppIconProvider.drawableToBitmap(drawable);
        // The dominant colour is computed here and in nextIcon rather than in onDraw, so every
        // frame reuses the stored tint.
        this.iconTint = DominantColor.getDominantColor(bitmap);
    }

    private final IconModel getIcon() {
        return this.icon;
    }

    public final void nextIcon() {
        // Modulo wraps past the last entry: with three entries, index 2 becomes 0.
        this.index = (this.index + 1) % this.iconResIds.length;
        this.iconRes = this.iconResIds[this.index];
        this.iconName = this.iconNames[this.index];

        Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), this.iconRes, this.getContext().getTheme());
        Bitmap bitmap = AppIconProvider.drawableToBitmap(drawable);
        this.iconTint = DominantColor.getDominantColor(bitmap);
        // Triggers onDraw so the new sample and tint appear.
        this.invalidate();
    }

    public final int getBottomOffset() {
        return this.bottomOffset;
    }

    public final StateFlow getZoomDensity() {
        return this.zoom;
    }

    private int iconRes;
    private String iconName;

    private int iconTint;

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Log.d("IconEditView", "onDraw: " + this.getWidth() + " " + this.getHeight());
        // The line sits bottomOffset pixels above the bottom edge; for example, height 600 and
        // offset 100 give y = 500.
        float lineY = (float) this.getHeight() - (float) this.bottomOffset;
        float lineWidth = this.getWidth();
        // Scales the base size by the zoom percentage in float arithmetic; for example, 120 px at
        // zoom 150 gives 120 * 150 / 100 = 180 px.
        float iconSize = (float) this.iconSize * (float) ((Number) this.getZoomDensity().getValue()).intValue() / (float) 100;
        canvas.drawLine(0.0F, lineY, lineWidth, lineY, this.paint);

        IconModel icon = this.getIcon();
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The drawable is resolved again on every frame from the current iconRes.
        Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), this.iconRes, this.getContext().getTheme());

        // Centres the icon horizontally in the full width and vertically between the top and the
        // line; for example, width 400, lineY 500 and size 180 give x = 110 and y = 160. The size
        // is truncated to an int.
        icon.draw(context, canvas, drawable, this.iconName, (lineWidth - iconSize) / 2.0F, (lineY - iconSize) / 2.0F, (int) iconSize, this.iconTint, "");
    }

    public final void setBottomOffset(int value) {
        this.bottomOffset = value;
        this.invalidate();
    }


    public final void setIcon(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        this.icon = iconModel;
        this.invalidate();
    }

    public final void setZoom(int value) {
        // The StateFlow notifies collectors of getZoomDensity only when the value actually
        // changes; invalidate redraws with the new size.
        this.zoom.setValue(value);
        this.invalidate();
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }



}
