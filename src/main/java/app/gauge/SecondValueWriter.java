package app.gauge;

import jb.p_2;

import kb.q_2;

import app.icon2.IconModel;

final class SecondValueWriter extends q_2 implements p_2 {
    public static final SecondValueWriter INSTANCE = new SecondValueWriter();

    SecondValueWriter() {
        super(2);
    }

    // Copies the model with only the foreground y offset replaced.
    public final IconModel withSecondValue(IconModel iconModel, int i) {
        kb.p_2.f(iconModel, "iconModel");
        // This is the inverse of SecondValueReader: 25 stores 0.25. There is no range check, so
        // values outside the slider span are stored as given.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null,
                IconModel.Foreground.copy$default(iconModel.getForeground(), null,
                        null, null, 0.0f, 0.0f, ((float) i) / ((float) 100),
                        0.0f, 0, 0, null, 991, null),
                null, null, 0L, null, null, null,
                0, null, null, null, 131007, null);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return withSecondValue((IconModel) p1, ((Number) p2).intValue());
    }

}
