package app.gauge;

import jb.p_2;

import kb.q_2;

import app.icon2.IconModel;
import app.icon.render.IconShape;
import app.icon.render.ShapeFactory;

/**
 * Used as the write side of the style option list in ShapeControls, paired with FiveStyleOrdinal.
 */
final class ShapeSelectAction extends q_2 implements p_2 {
    public static final ShapeSelectAction INSTANCE = new ShapeSelectAction();

    ShapeSelectAction() {
        super(2);
    }

    // An index outside the style entries leaves the model unchanged.
    public final IconModel applyShape(IconModel iconModel, int i) {
        kb.p_2.f(iconModel, "iconModel");
        // The index is a position in the ShapeStyle entries, so the option order in ShapeControls
        // must follow that enum. A negative or too large index returns the same instance.
        if (i >= 0 && i < IconShape.ShapeStyle.getEntries().size()) {
            return IconModel.copy$default(iconModel,
                    0, null, ShapeFactory.INSTANCE.create((IconShape.ShapeStyle) IconShape.ShapeStyle.getEntries().get(i)),
                    0, 0, null, null, null, null, 0L, null, null,
                    null, 0, null, null, null, 131067, null);
        }
        return iconModel;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return applyShape((IconModel) p1, ((Number) p2).intValue());
    }

}
