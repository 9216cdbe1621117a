/*
 * A horizontal row of dot images for a pager. setItemCount builds one ImageView per item, with
 * fixed-width spacer views between neighbouring dots. setSelectedPosition sets the selected
 * drawable on the matching dot and the unselected drawable on every other dot.
 */
package com.norravo.ralvetra.icon_studio.view.preview;

import app.resources.ids.DimenRes;
import app.resources.ids.DrawableIds;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class PagerIndicatorView extends LinearLayout {
    private int itemCount = 0;

    private final List itemViews = (List) (new ArrayList());


    public PagerIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public final void setItemCount(int count) {
        // An unchanged count returns early, so repeated calls keep the current dots and their
        // selection.
        if (count == this.itemCount) return;
        this.itemCount = count;
        this.removeAllViews();

        // With a count of zero the layout is left empty and no dots are built.
        if (this.itemCount == 0) return;
        this.itemViews.clear();

        int dotSize = this.getContext().getResources().getDimensionPixelSize(DimenRes.pagerDotSize);
        int margin = this.getContext().getResources().getDimensionPixelSize(DimenRes.pagerDotSpacing);

        for (int i = 0; i < itemCount; i++) {
            ImageView view = new ImageView(this.getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            view.setLayoutParams(params);
            view.setImageResource(DrawableIds.pagerDotUnselected);
            this.addView(view);
            itemViews.add(view);

            // Spacers go only between dots; for example, 3 items give dot, space, dot, space, dot,
            // which is 5 children.
            if (i < itemCount - 1) {
                View space = new View(this.getContext());
                // The spacer is the spacing dimension wide and 1 pixel tall, so it separates the
                // dots without showing anything.
                LayoutParams pagerParams = new LayoutParams(margin, 1);
                space.setLayoutParams(pagerParams);
                this.addView(space);
            }
        }
    }

    /**
     * A position outside the range matches no index, so every dot shows the unselected drawable.
     */
    public final void setSelectedPosition(int position) {
        int index = 0;
        for (Object obj : itemViews) {
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            ((ImageView) obj).setImageResource(position == index ? DrawableIds.pagerDotSelected : DrawableIds.pagerDotUnselected);
            index++;
        }
    }

}
