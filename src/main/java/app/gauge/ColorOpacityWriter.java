package app.gauge;

import jb.p_2;

import kb.q_2;

import app.icon2.IconModel;

final class ColorOpacityWriter extends q_2 implements p_2 {
    public static final ColorOpacityWriter INSTANCE = new ColorOpacityWriter();

    ColorOpacityWriter() {
        super(2);
    }

    // Copies the model with only the fill opacity replaced.
    public final IconModel withColorOpacity(IconModel iconModel, int i) {
        kb.p_2.f(iconModel, "iconModel");
        // Maps a percent to a fraction: 50 stores 0.5 and 100 stores 1.0. Nothing is clamped, so
        // 150 would store 1.5.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null, IconModel.Foreground.copy$default(iconModel.getForeground(),
                        IconModel.IconColor.copy$default(iconModel.getForeground().getFill(), 0, null, ((float) i) / ((float) 100), null, 11, null),
                        null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 1022, null),
                null, null, 0L, null, null, null, 0, null, null,
                null, 131007, null);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return withColorOpacity((IconModel) p1, ((Number) p2).intValue());
    }

}
