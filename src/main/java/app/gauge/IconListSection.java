/*
 * Builds its whole view in code: a vertical LinearLayout holding a label, a horizontally scrolling
 * row with one ImageView per LauncherIcons entry, and a one-pixel divider. A tap marks the tapped
 * picture, then calls the listener from setOnSelectListener with its index. select marks a picture
 * without calling the listener, so values shown from the model are not reported back.
 */
package app.gauge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** A labelled row of pictures (LauncherIcons); a click reports the picture's index. */
public final class IconListSection extends SettingItem {
    private final LinearLayout root;
    private final LinearLayout row;
    private final View divider;
    private Function1 listener;

    public IconListSection(ViewGroup container, int titleRes, List items, Function1 filter, Function1 propGetter, Function2 propertyUpdater) {
        super(propGetter, propertyUpdater, filter);
        Context context = container.getContext();
        // 48 dp converted to pixels and truncated. At density 2.0 each picture is 96 px square,
        // with a 16 px end margin from cell / 6.
        int cell = (int) (48 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(context);
        label.setText(titleRes);
        root.addView(label);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        row = new LinearLayout(context);
        for (int i = 0; i < items.size(); i++) {
            // Every element of items must be a LauncherIcons; any other type throws
            // ClassCastException here.
            LauncherIcons item = (LauncherIcons) items.get(i);
            ImageView image = new ImageView(context);
            image.setImageResource(item.getDrawableRes());
            // Copied into an effectively final local so the click lambda captures this picture's
            // own index.
            int index = i;
            image.setOnClickListener(v -> {
                mark(index);
                // listener is read at click time, so a listener set after construction still gets
                // the taps. With none set, a tap only marks the picture.
                if (listener != null) listener.invoke(index);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cell, cell);
            lp.setMarginEnd(cell / 6);
            row.addView(image, lp);
        }
        scroll.addView(row);
        root.addView(scroll);
        divider = new View(context);
        divider.setBackgroundColor(0x1F000000);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** Bit 8 of mask: no filter. */
    public IconListSection(ViewGroup container, int titleRes, List items, Function1 filter, Function1 propGetter, Function2 propertyUpdater, int mask, DefaultConstructorMarker marker) {
        this(container, titleRes, items, (mask & 8) != 0 ? null : filter, propGetter, propertyUpdater);
    }

    /**
     * The index matches children by position, which equals item position because row holds only
     * the pictures. An index outside the row leaves every picture unselected at alpha 0.6.
     */
    private void mark(int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            child.setSelected(i == index);
            child.setAlpha(i == index ? 1f : 0.6f);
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
