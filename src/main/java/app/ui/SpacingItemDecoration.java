/*
 * Sets the left and right pixel offsets of items in a RecyclerView grid of 3 or 5 columns, giving
 * the outermost columns a wider edge gap. The constructor computes every gap once from the
 * context, choosing a second set of values for tablet or compact-spacing layouts. getItemOffsets
 * then maps each item's adapter position to a column. The first leadingCount items, and the item
 * at excludedPosition counted after them, get zero offsets, and later items shift back one column
 * to close the gap.
 */
package app.ui;

import app.prefs.ViewExtensionsKt;

import app.iconpack.IconPackExtensions;

import app.resources.ids.BoolIds;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration{
    private final int spanCount;
    private final int leadingCount;
    private final int excludedPosition;
    private final int edgeSpacing;
    private final int innerSpacing;
    private final int outerEdgeSpacing;
    private final int innerEdgeSpacing;
    private final int centerSpacing;
    private final boolean useCompactSpacing;

    /**
     * Bit 8 sets excludedPosition to -1, which turns off the exclusion.
     */
    public SpacingItemDecoration(Context context, int spanCount, int leadingCount, int excludedPosition, int mask, DefaultConstructorMarker marker) {
        this(context, spanCount, leadingCount, (mask & 8) != 0 ? -1 : excludedPosition);
    }

    public SpacingItemDecoration(Context context, int spanCount, int leadingCount, int excludedPosition) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.spanCount = spanCount;
        this.leadingCount = leadingCount;
        this.excludedPosition = excludedPosition;
        this.edgeSpacing = IconPackExtensions.intDpToPx(12, context);
        boolean useCompact = context.getResources().getBoolean(BoolIds.compactSpacing);
        this.useCompactSpacing = useCompact;
        // Phone layouts without compact spacing use 4 for the outer-edge gap and 8 for the inner
        // gap, with no inner-edge or center gap. Tablet or compact layouts use 2.4, 9.6, 4.8 and
        // 7.2 instead, passed through dpToPx.
        this.outerEdgeSpacing = (!ViewExtensionsKt.isTabletLayout(context) && !useCompact) ? IconPackExtensions.intDpToPx(4, context) : IconPackExtensions.dpToPx(2.4f, context);
        this.innerSpacing = (!ViewExtensionsKt.isTabletLayout(context) && !useCompact) ? IconPackExtensions.intDpToPx(8, context) : IconPackExtensions.dpToPx(9.6f, context);
        this.innerEdgeSpacing = (ViewExtensionsKt.isTabletLayout(context) || useCompact) ? IconPackExtensions.dpToPx(4.8f, context) : 0;
        this.centerSpacing = (ViewExtensionsKt.isTabletLayout(context) || useCompact) ? IconPackExtensions.dpToPx(7.2f, context) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // super clears the rect, so an early return that assigns nothing leaves zero offsets, as
        // happens for any span count other than 3 or 5.
        super.getItemOffsets(outRect, view, parent, state);
        // position of the item shown by this view
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (position < this.leadingCount && position != -1) {
            outRect.left = 0;
            outRect.right = 0;
            return;
        }
        // Example with leadingCount 1, excludedPosition 2 and 3 spans: position 3 gives index 2
        // and zero offsets. Position 4 gives index 3, which shifts to 2, the last column.
        int index = position - this.leadingCount;
        int excluded = this.excludedPosition;
        if (excluded == -1 || index != excluded) {
            // items after the excluded one move back by one column
            if (excluded != -1 && index > excluded) {
                index--;
            }
            int spans = this.spanCount;
            if (spans != 3) {
                if (spans != 5) {
                    return;
                }
                // Five columns mirror around the center: left/right are edge/outer,
                // inner/innerEdge, center/center, innerEdge/inner, then outer/edge.
                int column = index % spans;
                if (column == 0) {
                    outRect.left = this.edgeSpacing;
                    outRect.right = this.outerEdgeSpacing;
                    return;
                }
                if (column == 1) {
                    outRect.left = this.innerSpacing;
                    outRect.right = this.innerEdgeSpacing;
                    return;
                }
                if (column == 2) {
                    int spacing = this.centerSpacing;
                    outRect.left = spacing;
                    outRect.right = spacing;
                    return;
                } else if (column == 3) {
                    outRect.left = this.innerEdgeSpacing;
                    outRect.right = this.innerSpacing;
                    return;
                } else {
                    if (column != 4) {
                        return;
                    }
                    outRect.right = this.edgeSpacing;
                    outRect.left = this.outerEdgeSpacing;
                    return;
                }
            }
            // With three columns, the first and last columns get the edge gap on their outer side
            // and the outer-edge gap on their inner side; the middle column gets innerSpacing on
            // both sides.
            int column = index % spans;
            if (column == 0) {
                outRect.left = this.edgeSpacing;
                outRect.right = this.outerEdgeSpacing;
            } else {
                if (column == spans - 1) {
                    outRect.right = this.edgeSpacing;
                    outRect.left = this.outerEdgeSpacing;
                    return;
                }
                int spacing = this.innerSpacing;
                outRect.left = spacing;
                outRect.right = spacing;
            }
            return;
        }
        outRect.left = 0;
        outRect.right = 0;
    }
}
