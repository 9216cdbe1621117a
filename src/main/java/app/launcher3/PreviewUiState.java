/*
 * Immutable value object holding three lists, grid row and column counts, an item size, a
 * container width and height, an optional IconModel and top and bottom paddings. equals, hashCode
 * and toString cover the eleven constructor values; iconSize is derived from containerWidth in the
 * constructor and so follows it. A second constructor fills chosen parameters with defaults
 * according to a bit mask, and the no-argument constructor calls it with every bit set.
 */
package app.launcher3;

import kotlin.collections.CollectionsKt;

import app.icon2.IconModel;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewUiState {
    /**
     * A static holder with no members besides its constructors.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Raw List types: element types are not checked here, and equals compares these lists with
     * their own equals.
     */
    private final List activityInfos;
    private final List hotseatItems;
    private final List defaultIcons;
    private final int rowCount;
    private final int colCount;
    private final int itemSize;
    private final int containerWidth;
    private final int containerHeight;
    private final IconModel iconModel;
    private final int paddingTop;
    private final int paddingBottom;
    /**
     * Not a constructor argument; computed once from containerWidth and left out of equals,
     * hashCode and toString.
     */
    private final int iconSize;

    /**
     * Throws if any of the three lists is null, through checkNotNullParameter; the other values,
     * iconModel included, are stored as given with no range check.
     */
    public PreviewUiState(List activityInfos, List hotseatItems, List defaultIcons, int rowCount, int colCount, int itemSize, int containerWidth, int containerHeight, IconModel iconModel, int paddingTop, int paddingBottom) {
        Intrinsics.checkNotNullParameter(activityInfos, "activityInfos");
        Intrinsics.checkNotNullParameter(hotseatItems, "hotseatItems");
        Intrinsics.checkNotNullParameter(defaultIcons, "defaultIcons");
        this.activityInfos = activityInfos;
        this.hotseatItems = hotseatItems;
        this.defaultIcons = defaultIcons;
        this.rowCount = rowCount;
        this.colCount = colCount;
        this.itemSize = itemSize;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.iconModel = iconModel;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        // Float multiply, then truncation toward zero: a width of 1000 gives 48.387 and so 48, and
        // the default width of 0 gives 0.
        this.iconSize = (int)((float)this.containerWidth * 0.048387095F);
    }

    // Default-argument constructor: each set bit of the mask selects the default value of that parameter.
    // The paddings use containerWidth after its own default has been applied, so a defaulted width
    // of 0 makes them 0, while a width of 1000 gives 96 and 32.
    public PreviewUiState(List activityInfos, List hotseatItems, List defaultIcons, int rowCount, int colCount, int itemSize, int containerWidth, int containerHeight, IconModel iconModel, int paddingTop, int paddingBottom, int mask, DefaultConstructorMarker marker) {
        // The list defaults replace null arguments before the main constructor's null checks run,
        // so a caller may pass null for any list whose mask bit is set; with that bit clear, a
        // null list still throws. Rows default to 6, columns to 4 and itemSize to 100.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : activityInfos,
                (mask & 2) != 0 ? CollectionsKt.emptyList() : hotseatItems,
                (mask & 4) != 0 ? CollectionsKt.emptyList() : defaultIcons,
                (mask & 8) != 0 ? 6 : rowCount,
                (mask & 16) != 0 ? 4 : colCount,
                (mask & 32) != 0 ? 100 : itemSize,
                (mask & 64) != 0 ? 0 : containerWidth,
                (mask & 128) != 0 ? 0 : containerHeight,
                (mask & 256) != 0 ? null : iconModel,
                (mask & 512) != 0 ? (int)((float)((mask & 64) != 0 ? 0 : containerWidth) * 0.09677419F) : paddingTop,
                (mask & 1024) != 0 ? (int)((float)((mask & 64) != 0 ? 0 : containerWidth) * 0.032258064F) : paddingBottom);
    }

    /** All defaults: an empty state, nothing laid out. */
    public PreviewUiState() {
        // 2047 sets all eleven mask bits, 1 through 1024, so every argument here is ignored: the
        // result has empty lists, 6 rows, 4 columns, itemSize 100, zero width, height and
        // paddings, a null iconModel and iconSize 0.
        this(null, null, null, 0, 0, 0, 0, 0, null, 0, 0, 2047, null);
    }

    public final int getColCount() {
        return this.colCount;
    }

    public final List getDefaultIcons() {
        return this.defaultIcons;
    }

    public final List getHotseatItems() {
        return this.hotseatItems;
    }

    public final IconModel getIconModel() {
        return this.iconModel;
    }

    public final int getItemSize() {
        return this.itemSize;
    }

    public final int getPaddingBottom() {
        return this.paddingBottom;
    }

    public final int getIconSize() {
        return this.iconSize;
    }

    public final int getPaddingTop() {
        return this.paddingTop;
    }

    /**
     * Compares the eleven stored constructor values in declaration order and stops at the first
     * difference; lists and iconModel go through areEqual, which treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PreviewUiState)) {
            return false;
        } else {
            PreviewUiState state = (PreviewUiState)other;
            if (!Intrinsics.areEqual(this.activityInfos, state.activityInfos)) {
                return false;
            } else if (!Intrinsics.areEqual(this.hotseatItems, state.hotseatItems)) {
                return false;
            } else if (!Intrinsics.areEqual(this.defaultIcons, state.defaultIcons)) {
                return false;
            } else if (this.rowCount != state.rowCount) {
                return false;
            } else if (this.colCount != state.colCount) {
                return false;
            } else if (this.itemSize != state.itemSize) {
                return false;
            } else if (this.containerWidth != state.containerWidth) {
                return false;
            } else if (this.containerHeight != state.containerHeight) {
                return false;
            } else if (!Intrinsics.areEqual(this.iconModel, state.iconModel)) {
                return false;
            } else if (this.paddingTop != state.paddingTop) {
                return false;
            } else {
                return this.paddingBottom == state.paddingBottom;
            }
        }
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    /**
     * Folds in each value with the multiply-by-31 step, in the same order that equals uses, so
     * equal states hash alike; a null iconModel adds 0. The lists are dereferenced directly, which
     * the constructor's null checks allow.
     */
    public int hashCode() {
        int result = this.activityInfos.hashCode();
        result = result * 31 + this.hotseatItems.hashCode();
        result = result * 31 + this.defaultIcons.hashCode();
        result = result * 31 + Integer.hashCode(this.rowCount);
        result = result * 31 + Integer.hashCode(this.colCount);
        result = result * 31 + Integer.hashCode(this.itemSize);
        result = result * 31 + Integer.hashCode(this.containerWidth);
        // The trailing multiply by 31 is the step for iconModel, done before the null check so
        // that both branches only need to add.
        result = (result * 31 + Integer.hashCode(this.containerHeight)) * 31;
        IconModel model = this.iconModel;
        if (model == null) {
            result = result + 0;
        } else {
            result = result + model.hashCode();
        }

        result = result * 31 + Integer.hashCode(this.paddingTop);
        return result * 31 + Integer.hashCode(this.paddingBottom);
    }

    /**
     * Prints all eleven constructor values by name; iconSize is not included.
     */
    public String toString() {
        List activityInfos = this.activityInfos;
        List hotseatItems = this.hotseatItems;
        List defaultIcons = this.defaultIcons;
        int rowCount = this.rowCount;
        int colCount = this.colCount;
        int itemSize = this.itemSize;
        int containerWidth = this.containerWidth;
        int containerHeight = this.containerHeight;
        IconModel iconModel = this.iconModel;
        int paddingTop = this.paddingTop;
        int paddingBottom = this.paddingBottom;
        return "PreviewUiState(activityInfos=" + activityInfos + ", hotseatItems=" + hotseatItems + ", defaultIcons=" + defaultIcons + ", rowCount=" + rowCount + ", colCount=" + colCount + ", itemSize=" + itemSize + ", containerWidth=" + containerWidth + ", containerHeight=" + containerHeight + ", iconModel=" + iconModel + ", paddingTop=" + paddingTop + ", paddingBottom=" + paddingBottom + ")";
    }

    /**
     * Has nothing but its constructors; the public one takes a marker argument and ignores it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
