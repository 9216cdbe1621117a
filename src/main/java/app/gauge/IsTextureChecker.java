/*
 * Tests whether the style held by the model's style object is TEXTURE. ShapeControls passes this
 * test to the maxLetters slider as its model predicate.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;
import app.icon.render.IconShape;

final class IsTextureChecker extends Lambda implements Function1 {
    public static final IsTextureChecker INSTANCE = new IsTextureChecker();

    IsTextureChecker() {
        super(1);
    }

    public final Boolean isTexture(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // Only TEXTURE gives true. SIMPLE gives false, unlike in IsSimpleOrTextureFilter.
        return icon.getStyle().getStyle() == IconShape.ShapeStyle.TEXTURE;
    }

    @Override
    public Object invoke(Object icon) {
        return isTexture((IconModel) icon);
    }

}
