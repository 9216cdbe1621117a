/*
 * Reads the first color of the IconModel foreground fill as the value for the color picker built
 * in ColorControls. ColorIntWriter writes it back.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ColorIntReader extends Lambda implements Function1 {
    public static final ColorIntReader INSTANCE = new ColorIntReader();

    ColorIntReader() {
        super(1);
    }

    public final Integer getColorValue(IconModel icon) {
        // A null model is rejected here before any getter runs.
        Intrinsics.checkNotNullParameter(icon, "icon");
        return icon.getForeground().getFill().getColor1();
    }

    @Override
    public Object invoke(Object icon) {
        return getColorValue((IconModel) icon);
    }

}
