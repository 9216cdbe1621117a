package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;

final class ColorOpacityReader extends q_2 implements l_2 {
    public static final ColorOpacityReader INSTANCE = new ColorOpacityReader();

    ColorOpacityReader() {
        super(1);
    }

    public final Integer getColorOpacity(IconModel icon) {
        p_2.f(icon, "icon");
        // Truncates toward zero, so an opacity of 0.455 reads as 45, not 46.
        return (int) (icon.getForeground().getFill().getOpacity() * ((float) 100));
    }

    @Override
    public Object b(Object p1) {
        return getColorOpacity((IconModel) p1);
    }

}
