package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;

final class FirstValueReader extends q_2 implements l_2 {
    public static final FirstValueReader INSTANCE = new FirstValueReader();

    FirstValueReader() {
        super(1);
    }

    public final Integer getFirstValue(IconModel icon) {
        p_2.f(icon, "icon");
        // Truncates toward zero, so an offset of -0.257 reads as -25, not -26.
        return (int) (icon.getForeground().getOffsetX() * ((float) 100));
    }

    @Override
    public Object b(Object p1) {
        return getFirstValue((IconModel) p1);
    }

}
