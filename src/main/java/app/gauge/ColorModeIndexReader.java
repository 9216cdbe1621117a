/*
 * Reports the fill's ColorType as its ordinal, which is the selected position of the color type
 * list in ColorControls. ColorModeIndexWriter maps a position back.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ColorModeIndexReader extends Lambda implements Function1 {
    public static final ColorModeIndexReader INSTANCE = new ColorModeIndexReader();

    ColorModeIndexReader() {
        super(1);
    }

    public final Integer getColorModeIndex(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // For example, the second declared ColorType reads as 1.
        return icon.getForeground().getFill().getColorType().ordinal();
    }

    @Override
    public Object invoke(Object icon) {
        return getColorModeIndex((IconModel) icon);
    }

}
