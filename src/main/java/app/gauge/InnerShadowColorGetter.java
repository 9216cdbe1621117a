/*
 * A single-instance reader that returns the background inner shadow color of an IconModel as
 * stored, with no scaling. InnerShadowSliderGroup pairs it with InnerShadowColorSetter in a color
 * picker item, and readValue rejects a null model.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class InnerShadowColorGetter extends Lambda implements Function1 {
    public static final InnerShadowColorGetter INSTANCE = new InnerShadowColorGetter();

    InnerShadowColorGetter() {
        super(1);
    }

    public final Integer readValue(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "icon");
        return Integer.valueOf(iconModel.getBackground().getInnerShadow().getColor());
    }

    @Override
    public Object invoke(Object iconModel) {
        return readValue((IconModel) iconModel);
    }
}
