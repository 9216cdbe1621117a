package app.gauge;

import jb.l_2;

import kb.p_2;
import kb.q_2;

import app.icon2.IconModel;
import app.icon.render.IconShape;

final class IsTextureChecker extends q_2 implements l_2 {
    public static final IsTextureChecker INSTANCE = new IsTextureChecker();

    IsTextureChecker() {
        super(1);
    }

    /**
     * True only for the TEXTURE style. ShapeControls passes it with the max letters slider.
     */
    public final Boolean isTexture(IconModel icon) {
        p_2.f(icon, "icon");
        return icon.getStyle().getStyle() == IconShape.ShapeStyle.TEXTURE;
    }

    @Override
    public Object b(Object p1) {
        return isTexture((IconModel) p1);
    }

}
