package app.gauge;

import jb.p_2;

import kb.q_2;

import app.icon2.IconModel;

final class FirstValueWriter extends q_2 implements p_2 {
    public static final FirstValueWriter INSTANCE = new FirstValueWriter();

    FirstValueWriter() {
        super(2);
    }

    // Copies the model with only the foreground x offset replaced.
    public final IconModel withFirstValue(IconModel iconModel, int i) {
        kb.p_2.f(iconModel, "iconModel");
        // This is the inverse of FirstValueReader: -40 stores -0.4. There is no range check, so
        // values outside the slider span are stored as given.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null,
                IconModel.Foreground.copy$default(iconModel.getForeground(), null,
                        null, null, 0.0f, ((float) i) / ((float) 100),
                        0.0f, 0.0f, 0, 0, null, 1007, null),
                null, null, 0L, null, null, null,
                0, null, null, null, 131007, null);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return withFirstValue((IconModel) p1, ((Number) p2).intValue());
    }

}
