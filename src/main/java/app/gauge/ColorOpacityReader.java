/*
 * Converts the fill opacity fraction to a whole percent for the opacity slider in ColorControls.
 * ColorOpacityWriter converts the percent back.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ColorOpacityReader extends Lambda implements Function1 {
    public static final ColorOpacityReader INSTANCE = new ColorOpacityReader();

    ColorOpacityReader() {
        super(1);
    }

    public final Integer getColorOpacity(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The int cast truncates toward zero, so 0.257 reads as 25 and 1.0 as 100. Nothing clamps
        // the result.
        return (int) (icon.getForeground().getFill().getOpacity() * ((float) 100));
    }

    @Override
    public Object invoke(Object icon) {
        return getColorOpacity((IconModel) icon);
    }

}
