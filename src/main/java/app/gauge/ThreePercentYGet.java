/*
 * Reads the ambient light intensity as a whole percent for the intensity slider in SpecListThree,
 * paired with ThreePercentYSet.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThreePercentYGet extends Lambda implements Function1 {
    public static final ThreePercentYGet INSTANCE = new ThreePercentYGet();

    ThreePercentYGet() {
        super(1);
    }

    public final Integer percentY(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // This truncates after multiplying by 100, so intensity 0.5 reads as 50 and 0.256 reads as
        // 25.
        return (int) (icon.getAmbient().getIntensity() * 100);
    }

    @Override
    public Object invoke(Object icon) {
        return percentY((IconModel) icon);
    }
}
