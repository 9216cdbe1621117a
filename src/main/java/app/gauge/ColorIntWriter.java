package app.gauge;

import jb.p_2;

import kb.q_2;

import app.icon2.IconModel;

final class ColorIntWriter extends q_2 implements p_2 {
    public static final ColorIntWriter INSTANCE = new ColorIntWriter();

    ColorIntWriter() {
        super(2);
    }

    // Copies the model with only the fill color replaced.
    public final IconModel withColorValue(IconModel iconModel, int i) {
        kb.p_2.f(iconModel, "iconModel");
        // The int goes into the field ColorIntReader returns, unchanged and unvalidated. Any
        // value, including a negative one, round-trips exactly.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null, IconModel.Foreground.copy$default(iconModel.getForeground(),
                        IconModel.IconColor.copy$default(iconModel.getForeground().getFill(), i, null, 0.0f, null, 14, null),
                        null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 1022, null),
                null, null, 0L, null, null, null, 0, null, null,
                null, 131007, null);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return withColorValue((IconModel) p1, ((Number) p2).intValue());
    }

}
