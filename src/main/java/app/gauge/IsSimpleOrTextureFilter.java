/*
 * Provides one shared style predicate that accepts only the SIMPLE and TEXTURE shape styles.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.icon.render.IconShape;

final class IsSimpleOrTextureFilter extends Lambda implements Function1 {
    public static final IsSimpleOrTextureFilter INSTANCE = new IsSimpleOrTextureFilter();

    IsSimpleOrTextureFilter() {
        super(1);
    }

    public final Boolean isSimpleOrTexture(IconShape.ShapeStyle shapeStyle) {
        // The plain == comparisons need no null check. A null style matches neither constant and
        // yields false, as every other ShapeStyle does.
        return shapeStyle == IconShape.ShapeStyle.SIMPLE || shapeStyle == IconShape.ShapeStyle.TEXTURE;
    }

    @Override
    public Object invoke(Object shapeStyle) {
        return isSimpleOrTexture((IconShape.ShapeStyle) shapeStyle);
    }

}
