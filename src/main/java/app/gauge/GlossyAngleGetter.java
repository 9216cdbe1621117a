/*
 * A single-instance reader that returns the glossy light angle of an IconModel as a boxed Integer.
 * The value is not scaled by 100, which matches GlossyAngleSetter, so an angle written there reads
 * back unchanged.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class GlossyAngleGetter extends Lambda implements Function1 {
    public static final GlossyAngleGetter INSTANCE = new GlossyAngleGetter();

    GlossyAngleGetter() {
        super(1);
    }

    public final Integer readValue(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "icon");
        return Integer.valueOf(iconModel.getGlossyLight().getAngle());
    }

    @Override
    public Object invoke(Object iconModel) {
        return readValue((IconModel) iconModel);
    }
}
