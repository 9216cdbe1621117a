package app.gauge;

import jb.l_2;

import kb.q_2;

import app.icon.render.IconShape;

final class IsSimpleOrTextureFilter extends q_2 implements l_2 {
    public static final IsSimpleOrTextureFilter INSTANCE = new IsSimpleOrTextureFilter();

    IsSimpleOrTextureFilter() {
        super(1);
    }

    public final Boolean isSimpleOrTexture(IconShape.ShapeStyle shapeStyle) {
        // Only SIMPLE and TEXTURE pass. Every other style, and null, yields false.
        return shapeStyle == IconShape.ShapeStyle.SIMPLE || shapeStyle == IconShape.ShapeStyle.TEXTURE;
    }

    @Override
    public Object b(Object p1) {
        return isSimpleOrTexture((IconShape.ShapeStyle) p1);
    }

}
