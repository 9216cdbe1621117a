package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;

final class ThirdValueReader extends q_2 implements l_2 {
    public static final ThirdValueReader INSTANCE = new ThirdValueReader();

    ThirdValueReader() {
        super(1);
    }

    public final Integer getThirdValue(IconModel icon) {
        p_2.f(icon, "icon");
        // Rotation is held as an int and returned unscaled, unlike the offset readers.
        return icon.getForeground().getRotate();
    }

    @Override
    public Object b(Object p1) {
        return getThirdValue((IconModel) p1);
    }

}
