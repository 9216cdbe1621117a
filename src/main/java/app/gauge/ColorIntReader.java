package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;

final class ColorIntReader extends q_2 implements l_2 {
    public static final ColorIntReader INSTANCE = new ColorIntReader();

    ColorIntReader() {
        super(1);
    }

    public final Integer getColorValue(IconModel icon) {
        p_2.f(icon, "icon");
        // Returns the fill's color1 as stored, without conversion. ColorIntWriter writes this same
        // field.
        return icon.getForeground().getFill().getColor1();
    }

    @Override
    public Object b(Object p1) {
        return getColorValue((IconModel) p1);
    }

}
