/*
 * Reads the ambient light radius as a whole percent for the radius slider in SpecListThree, paired
 * with ThreePercentXSet.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThreePercentGet extends Lambda implements Function1 {
    public static final ThreePercentGet INSTANCE = new ThreePercentGet();

    ThreePercentGet() {
        super(1);
    }

    public final Integer percentX(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // This multiplies by 100 and truncates toward zero, so radius 0.75 reads as 75 and 0.256
        // reads as 25.
        return (int) (icon.getAmbient().getRadius() * 100);
    }

    @Override
    public Object invoke(Object icon) {
        return percentX((IconModel) icon);
    }
}
