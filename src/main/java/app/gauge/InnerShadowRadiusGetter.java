/*
 * A single-instance reader that gives the radius of the background inner shadow in hundredths. The
 * inverse is InnerShadowRadiusSetter, which turns 150 into 1.5f.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class InnerShadowRadiusGetter extends Lambda implements Function1 {
    public static final InnerShadowRadiusGetter INSTANCE = new InnerShadowRadiusGetter();

    InnerShadowRadiusGetter() {
        super(1);
    }

    public final Integer readValue(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "icon");
        // Truncation toward zero applies here too; a radius of 1.239f reads as 123.
        return Integer.valueOf((int) (iconModel.getBackground().getInnerShadow().getRadius() * 100.0f));
    }

    @Override
    public Object invoke(Object iconModel) {
        return readValue((IconModel) iconModel);
    }
}
