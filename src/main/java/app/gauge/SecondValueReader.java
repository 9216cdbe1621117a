package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;

final class SecondValueReader extends q_2 implements l_2 {
    public static final SecondValueReader INSTANCE = new SecondValueReader();

    SecondValueReader() {
        super(1);
    }

    public final Integer getSecondValue(IconModel icon) {
        p_2.f(icon, "icon");
        // Truncates toward zero, so an offset of 0.318 reads as 31, not 32.
        return (int) (icon.getForeground().getOffsetY() * ((float) 100));
    }

    @Override
    public Object b(Object p1) {
        return getSecondValue((IconModel) p1);
    }

}
