/*
 * Reads the ambient light angle for the angle slider in SpecListThree, paired with ThreeValueSet.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThreeValueGet extends Lambda implements Function1 {
    public static final ThreeValueGet INSTANCE = new ThreeValueGet();

    ThreeValueGet() {
        super(1);
    }

    public final Integer currentValue(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The angle is returned as stored, with no percent scaling, unlike the radius and
        // intensity getters.
        return Integer.valueOf(icon.getAmbient().getAngle());
    }

    @Override
    public Object invoke(Object icon) {
        return currentValue((IconModel) icon);
    }
}
