/*
 * Replaces the model's style with one that ShapeFactory builds for the chosen IconShape.ShapeStyle
 * position. It is the write side of the style list in ShapeControls.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;
import app.icon.render.IconShape;
import app.icon.render.ShapeFactory;

final class ShapeSelectAction extends Lambda implements Function2 {
    public static final ShapeSelectAction INSTANCE = new ShapeSelectAction();

    ShapeSelectAction() {
        super(2);
    }

    // An index outside the style entries leaves the model unchanged.
    public final IconModel applyShape(IconModel iconModel, int index) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // The range check guards getEntries().get. For -1, or any index at or beyond the entry
        // count, the input is returned unchanged.
        if (index >= 0 && index < IconShape.ShapeStyle.getEntries().size()) {
            // IconModel mask 131067 clears only bit 2, so only the third argument, the new shape,
            // is taken. The foreground and every other field keep their values.
            return IconModel.copy$default(iconModel,
                    0, null, ShapeFactory.INSTANCE.create((IconShape.ShapeStyle) IconShape.ShapeStyle.getEntries().get(index)),
                    0, 0, null, null, null, null, 0L, null, null,
                    null, 0, null, null, null, 131067, null);
        }
        return iconModel;
    }

    @Override
    public Object invoke(Object iconModel, Object index) {
        return applyShape((IconModel) iconModel, ((Number) index).intValue());
    }

}
