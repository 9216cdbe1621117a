/*
 * A single-instance reader that returns the color of the background drop shadow of an IconModel,
 * unscaled. ShadowSliderGroup pairs it with ShadowColorSetter, and a null model is rejected before
 * any access.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ShadowColorGetter extends Lambda implements Function1 {
    public static final ShadowColorGetter INSTANCE = new ShadowColorGetter();

    ShadowColorGetter() {
        super(1);
    }

    public final Integer readValue(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "icon");
        return Integer.valueOf(iconModel.getBackground().getShadow().getColor());
    }

    @Override
    public Object invoke(Object iconModel) {
        return readValue((IconModel) iconModel);
    }
}
