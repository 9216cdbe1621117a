/*
 * Reads the glossy light radius as a whole percent for the radius slider in ScaleSpecsOne, paired
 * with ScaleStartStep.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ScaleStartPercent extends Lambda implements Function1 {
    public static final ScaleStartPercent INSTANCE = new ScaleStartPercent();

    ScaleStartPercent() {
        super(1);
    }

    public final Integer percentOfScale(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // This truncates toward zero after multiplying by 100, so radius -0.5 reads as -50 and
        // 0.256 reads as 25.
        return (int) (icon.getGlossyLight().getRadius() * 100);
    }

    @Override
    public Object invoke(Object icon) {
        return percentOfScale((IconModel) icon);
    }
}
