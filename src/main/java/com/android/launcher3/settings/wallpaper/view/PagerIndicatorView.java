/*
 * Builds a horizontal row of image dots, one per item, with fixed-width spacer views between them,
 * and marks one dot as current. setItemCount rebuilds the row whenever the count changes.
 * setSelectedPosition then swaps drawables by index. The indicators list holds only the dots, not
 * the spacers, so its index matches the page position.
 */
package com.android.launcher3.settings.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.launcher3.R;

import java.util.ArrayList;
import java.util.List;

public final class PagerIndicatorView extends LinearLayout {
    private final List indicators;
    private int itemCount;

    public PagerIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.indicators = new ArrayList();
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public final void setItemCount(int count) {
        // An unchanged count keeps the existing views and the current selection.
        if (count == this.itemCount) {
            return;
        }
        this.itemCount = count;
        removeAllViews();
        // A count of 0 leaves the row empty.
        if (itemCount == 0) {
            return;
        }
        indicators.clear();
        int pixels = getContext().getResources().getDimensionPixelSize(R.dimen.app3_ui_page_indicator_width_height);
        int divider_width = getContext().getResources().getDimensionPixelSize(R.dimen.app3_ui_page_indicator_divider_width);
        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pixels, pixels);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.app3_ui_indicator_default);
            addView(imageView);
            indicators.add(imageView);
            // n dots get n-1 spacers, so 3 dots make 5 child views.
            if (i < itemCount - 1) {
                View divider = new View(getContext());
                // Spacers take their width from a dimension and are 1px high. They only separate
                // the dots.
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(divider_width, 1);
                divider.setLayoutParams(dividerParams);
                addView(divider);
            }
        }
    }

    public final void setSelectedPosition(int position) {
        int i = 0;
        for (Object t : indicators) {
            ImageView item = (ImageView) t;
            int index = i++;
            int res;
            // A position outside 0..count-1 matches no dot, so every dot shows the default
            // drawable.
            if (position == index) {
                res = R.drawable.app3_ui_indicator_current;
            } else {
                res = R.drawable.app3_ui_indicator_default;
            }
            item.setImageResource(res);
        }
    }
}
