package app.gauge;

import jb.p_2;

import kb.q_2;

import app.icon2.IconModel;

final class ThirdValueWriter extends q_2 implements p_2 {
    public static final ThirdValueWriter INSTANCE = new ThirdValueWriter();

    ThirdValueWriter() {
        super(2);
    }

    // Copies the model with only the foreground rotation replaced.
    public final IconModel withThirdValue(IconModel iconModel, int i) {
        kb.p_2.f(iconModel, "iconModel");
        // The int is stored directly, so a value outside the slider span, such as 270, is kept as
        // given. Nothing here wraps or clamps it.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null,
                IconModel.Foreground.copy$default(iconModel.getForeground(), null,
                        null, null, 0.0f, 0.0f, 0.0f,
                        0.0f, i, 0, null, 895, null),
                null, null, 0L, null, null, null,
                0, null, null, null, 131007, null);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return withThirdValue((IconModel) p1, ((Number) p2).intValue());
    }

}
