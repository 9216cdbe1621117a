/*
 * Maps each IconModel.ShapeType to the SelectionItem shown for it, which carries a title and a
 * preview drawable.
 */
package app.gauge;

import kotlin.jvm.internal.Intrinsics;

import app.icon2.IconModel;
import app.resources.ids.DrawableIds;
import app.resources.ids.StringIds;

public abstract class ShapeKindItems {
    public static final SelectionItem toSelectionItem(IconModel.ShapeType shapeType) {
        // "<this>" is the receiver name reported when shapeType is null. A null value is rejected
        // before the switch runs.
        Intrinsics.checkNotNullParameter(shapeType, "<this>");
        switch (shapeType) {
            case IOS:
                return new SelectionItem(StringIds.shapeIos, Integer.valueOf(DrawableIds.shapeIos), false, 4, null);
            case OVAL:
                return new SelectionItem(StringIds.shapeOval, Integer.valueOf(DrawableIds.shapeOval), false, 4, null);
            case SQUARE:
                return new SelectionItem(StringIds.shapeSquare, Integer.valueOf(DrawableIds.shapeSquare), false, 4, null);
            case ROUND_SQUARE:
                // ROUND_SQUARE and SAMSUNG are built with isPro true. The three cases above use
                // mask 4, which keeps the drawable but forces isPro false.
                return new SelectionItem(StringIds.shapeRoundSquare, Integer.valueOf(DrawableIds.shapeRoundSquare), true);
            case SAMSUNG:
                return new SelectionItem(StringIds.shapeSamsung, Integer.valueOf(DrawableIds.shapeSamsung), true);
            default:
                // This is reached only by a ShapeType constant with no case above.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

}
