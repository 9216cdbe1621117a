package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;

final class ColorModeIndexReader extends q_2 implements l_2 {
    public static final ColorModeIndexReader INSTANCE = new ColorModeIndexReader();

    ColorModeIndexReader() {
        super(1);
    }

    public final Integer getColorModeIndex(IconModel icon) {
        p_2.f(icon, "icon");
        // The ordinal equals the index in getEntries, so this round-trips with
        // ColorModeIndexWriter.
        return icon.getForeground().getFill().getColorType().ordinal();
    }

    @Override
    public Object b(Object p1) {
        return getColorModeIndex((IconModel) p1);
    }

}
