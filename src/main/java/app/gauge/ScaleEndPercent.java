/*
 * Reads the glossy light intensity as a whole percent for the intensity slider built by
 * ScaleSpecsOne, paired with ScaleEndStep.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ScaleEndPercent extends Lambda implements Function1 {
    public static final ScaleEndPercent INSTANCE = new ScaleEndPercent();

    ScaleEndPercent() {
        super(1);
    }

    public final Integer percentOfScaleEnd(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // This multiplies by 100 and truncates, so intensity 0.5 reads as 50 and 0.256 reads as
        // 25.
        return (int) (icon.getGlossyLight().getIntensity() * 100);
    }

    @Override
    public Object invoke(Object icon) {
        return percentOfScaleEnd((IconModel) icon);
    }
}
