package app.gauge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** A labelled row of colour swatches; a click reports the swatch's colour as an Integer. */
public final class ColorPickerItem extends SettingItem {
    private static final int[] PALETTE = {
            0xFFFFFFFF, 0xFF000000, 0xFF8E8E93, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00,
            0xFF34C759, 0xFF00C7BE, 0xFF007AFF, 0xFF5856D6, 0xFFAF52DE, 0xFFFF2D55
    };

    private final LinearLayout root;
    private final LinearLayout swatches;
    private final View divider;
    private Function1 listener;

    public ColorPickerItem(ViewGroup container, int titleRes, Function1 filter, Function1 propGetter, Function2 propertyUpdater) {
        super(propGetter, propertyUpdater, filter);
        Context context = container.getContext();
        int cell = (int) (32 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(context);
        label.setText(titleRes);
        root.addView(label);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        swatches = new LinearLayout(context);
        for (int color : PALETTE) {
            View swatch = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            swatch.setBackground(shape);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> {
                mark(color);
                if (listener != null) listener.invoke(color);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cell, cell);
            lp.setMarginEnd(cell / 4);
            swatches.addView(swatch, lp);
        }
        scroll.addView(swatches);
        root.addView(scroll);
        divider = new View(context);
        divider.setBackgroundColor(0x1F000000);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** Bit 4 of mask: no filter. */
    public ColorPickerItem(ViewGroup container, int titleRes, Function1 filter, Function1 propGetter, Function2 propertyUpdater, int mask, DefaultConstructorMarker marker) {
        this(container, titleRes, (mask & 4) != 0 ? null : filter, propGetter, propertyUpdater);
    }

    private void mark(int color) {
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View swatch = swatches.getChildAt(i);
            swatch.setSelected(((Integer) swatch.getTag()) == color);
            swatch.setAlpha(swatch.isSelected() ? 1f : 0.6f);
        }
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public boolean setVisible(boolean visible, boolean animate) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        boolean changed = root.getVisibility() != visibility;
        root.setVisibility(visibility);
        return changed;
    }

    @Override
    public void select(int value) {
        mark(value);
    }

    @Override
    public void setOnSelectListener(Function1 onUpdate) {
        listener = onUpdate;
    }

    @Override
    public void setSelectionVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
