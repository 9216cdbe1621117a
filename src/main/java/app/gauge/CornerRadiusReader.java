package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;

final class CornerRadiusReader extends q_2 implements l_2 {
    public static final CornerRadiusReader INSTANCE = new CornerRadiusReader();

    CornerRadiusReader() {
        super(1);
    }

    public final Integer getCornerRadius(IconModel icon) {
        p_2.f(icon, "icon");
        // Returns the foreground max letters value as stored, with none of the percent scaling the
        // other readers use.
        return icon.getForeground().getMaxLetters();
    }

    @Override
    public Object b(Object p1) {
        return getCornerRadius((IconModel) p1);
    }

}
