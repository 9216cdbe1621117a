/*
 * A single-instance reader that gives the opacity of the background stroke as an integer
 * percentage. It mirrors StrokeOpacitySetter, which turns 40 into 0.4f.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class StrokeOpacityGetter extends Lambda implements Function1 {
    public static final StrokeOpacityGetter INSTANCE = new StrokeOpacityGetter();

    StrokeOpacityGetter() {
        super(1);
    }

    public final Integer readValue(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "icon");
        // The int cast truncates toward zero, so a stored 0.456f reads as 45.
        return Integer.valueOf((int) (iconModel.getBackground().getStroke().getOpacity() * 100.0f));
    }

    @Override
    public Object invoke(Object iconModel) {
        return readValue((IconModel) iconModel);
    }
}
