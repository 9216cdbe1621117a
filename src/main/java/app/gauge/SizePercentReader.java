package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;

final class SizePercentReader extends q_2 implements l_2 {
    public static final SizePercentReader INSTANCE = new SizePercentReader();

    SizePercentReader() {
        super(1);
    }

    public final Integer getSizePercent(IconModel icon) {
        p_2.f(icon, "icon");
        // The cast truncates toward zero, so a scale of 1.257 reads as 125, not 126.
        return (int) (icon.getForeground().getScale() * ((float) 100));
    }

    @Override
    public Object b(Object p1) {
        return getSizePercent((IconModel) p1);
    }

}
