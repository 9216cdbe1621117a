/*
 * A single-instance reader that gives the opacity of the background drop shadow as an integer
 * percentage. It pairs with ShadowOpacitySetter, which divides by 100 without clamping.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ShadowOpacityGetter extends Lambda implements Function1 {
    public static final ShadowOpacityGetter INSTANCE = new ShadowOpacityGetter();

    ShadowOpacityGetter() {
        super(1);
    }

    public final Integer readValue(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "icon");
        // The cast truncates; a stored 0.456f opacity reads as 45.
        return Integer.valueOf((int) (iconModel.getBackground().getShadow().getOpacity() * 100.0f));
    }

    @Override
    public Object invoke(Object iconModel) {
        return readValue((IconModel) iconModel);
    }
}
