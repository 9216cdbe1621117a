/*
 * Gives grid cells left and right spacing by column for 3- or 5-column grids, so the outermost
 * columns get a wide gap at the screen edge and a small one inward, while inner columns share
 * narrower gaps. All spacing is turned into pixels once in the constructor, with separate values
 * when either tablet check is true. getItemOffsets drops leadingItemCount header positions and one
 * optional skippedPosition from the index before taking the column, so cells after a skipped item
 * keep their column. Excluded items get zero horizontal offsets, and any other span count gets
 * none.
 */
package app.grid;

import app.state2.AppUtilsKt;
import app.iconpack.IconPackExtensions;
import app.prefs.ViewExtensionsKt;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only 3 and 5 get column spacing; any other value leaves the offsets as the superclass set
     * them.
     */
    private final int spanCount;
    /**
     * Number of items at the start of the adapter that are not part of the grid columns.
     */
    private final int leadingItemCount;
    /**
     * Index counted after the leading items are removed; -1 means no item is skipped.
     */
    private final int skippedPosition;
    /**
     * Gap on the screen-edge side of the first and last columns, 12dp on every device.
     */
    private final int outerSpacing;
    private final int outerSpacingSmall;
    private final int innerSpacing;
    private final int innerSpacingSmall;
    private final int innerSpacingLarge;

    public GridSpacingItemDecoration(Context context, int spanCount, int leadingItemCount, int skippedPosition) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.spanCount = spanCount;
        this.leadingItemCount = leadingItemCount;
        this.skippedPosition = skippedPosition;
        this.outerSpacing = IconPackExtensions.intDpToPx(12, context);
        // On a phone the edge columns get 4dp inward and the inner small and large gaps are 0; on
        // a tablet they are 2.4dp, 4.8dp and 7.2dp, with innerSpacing 9.6dp instead of 8dp.
        int i = (ViewExtensionsKt.isTabletLayout(context) || AppUtilsKt.isTablet(context)) ?
                IconPackExtensions.dpToPx(2.4f, context) : IconPackExtensions.intDpToPx(4, context);
        this.outerSpacingSmall = i;
        this.innerSpacing = (ViewExtensionsKt.isTabletLayout(context) || AppUtilsKt.isTablet(context)) ?
                IconPackExtensions.dpToPx(9.6f, context) : IconPackExtensions.intDpToPx(8, context);
        this.innerSpacingSmall = (ViewExtensionsKt.isTabletLayout(context) || AppUtilsKt.isTablet(context)) ?
                IconPackExtensions.dpToPx(4.8f, context) : 0;
        this.innerSpacingLarge = (ViewExtensionsKt.isTabletLayout(context) || AppUtilsKt.isTablet(context)) ?
                IconPackExtensions.dpToPx(7.2f, context) : 0;
    }

    public GridSpacingItemDecoration(Context context, int spanCount, int leadingItemCount, int skippedPosition, int defaultsMask, DefaultConstructorMarker marker) {
        // bit 8 set: skippedPosition was left out and defaults to -1 (none)
        this(context, spanCount, leadingItemCount, (defaultsMask & 8) != 0 ? -1 : skippedPosition);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The superclass offsets are set first, so each branch below only overrides left and
        // right.
        super.getItemOffsets(outRect, view, parent, state);

        // position of the item shown by this view
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (position >= leadingItemCount || position == -1) {
            // Removes the header rows so column 0 is the first grid cell after them.
            position -= leadingItemCount;

            if (skippedPosition == -1 || position != skippedPosition) {
                // Cells after the skipped one move back by one so the gap leaves no hole in the
                // columns. Example: leadingItemCount 1, skippedPosition 2, span 3: adapter
                // position 5 gives 4, then 3, so column 0.
                if (skippedPosition != -1 && position > skippedPosition) {
                    position -= 1;
                }

                int columnIndex;
                switch (spanCount) {
                    case 3:
                        // With 3 columns, column 0 gets the wide gap on the left, column 2 gets it
                        // on the right, and the middle column gets innerSpacing on both sides.
                        columnIndex = position % spanCount;
                        if (columnIndex == 0) {
                            outRect.left = outerSpacing;
                            outRect.right = outerSpacingSmall;
                        } else if (columnIndex == spanCount - 1) {
                            outRect.right = outerSpacing;
                            outRect.left = outerSpacingSmall;
                        } else {
                            outRect.left = innerSpacing;
                            outRect.right = innerSpacing;
                        }
                        return;
                    case 5:
                        columnIndex = position % spanCount;
                        // The five columns mirror around column 2: edges get the outer pair,
                        // columns 1 and 3 pair innerSpacing with innerSpacingSmall on opposite
                        // sides, and column 2 gets innerSpacingLarge on both sides.
                        switch (columnIndex) {
                            case 0:
                                outRect.left = outerSpacing;
                                outRect.right = outerSpacingSmall;
                                break;
                            case 1:
                                outRect.left = innerSpacing;
                                outRect.right = innerSpacingSmall;
                                break;
                            case 2:
                                outRect.left = innerSpacingLarge;
                                outRect.right = innerSpacingLarge;
                                break;
                            case 3:
                                outRect.left = innerSpacingSmall;
                                outRect.right = innerSpacing;
                                break;
                            case 4:
                                outRect.right = outerSpacing;
                                outRect.left = outerSpacingSmall;
                                break;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
        // leading items and the skipped position get no horizontal offsets
        outRect.left = 0;
        outRect.right = 0;
    }
}
