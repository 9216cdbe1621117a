package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;

final class IsFixedColorChecker extends q_2 implements l_2 {
    public static final IsFixedColorChecker INSTANCE = new IsFixedColorChecker();

    IsFixedColorChecker() {
        super(1);
    }

    public final Boolean isFixedColor(IconModel icon) {
        p_2.f(icon, "icon");
        // True only for FIXED_COLOR. ColorControls passes it with the color picker.
        return icon.getForeground().getFill().getColorType() == IconModel.ColorType.FIXED_COLOR;
    }

    @Override
    public Object b(Object p1) {
        return isFixedColor((IconModel) p1);
    }

}
