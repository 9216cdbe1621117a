/*
 * Returns the foreground maxLetters count, unscaled, for the slider that ShapeControls builds with
 * IsTextureChecker. CornerRadiusWriter stores it back.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class CornerRadiusReader extends Lambda implements Function1 {
    public static final CornerRadiusReader INSTANCE = new CornerRadiusReader();

    CornerRadiusReader() {
        super(1);
    }

    public final Integer getCornerRadius(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // There is no percent conversion here, unlike the offset, scale and opacity readers.
        return icon.getForeground().getMaxLetters();
    }

    @Override
    public Object invoke(Object icon) {
        return getCornerRadius((IconModel) icon);
    }

}
