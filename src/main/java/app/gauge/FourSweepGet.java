/*
 * Reads the overlay scale as a percent offset from 1 for the scale slider in SpecListFour, paired
 * with FourSweepSet.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourSweepGet extends Lambda implements Function1 {
    public static final FourSweepGet INSTANCE = new FourSweepGet();

    FourSweepGet() {
        super(1);
    }

    public final Integer sweepDegrees(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // One is subtracted before scaling, so scale 1.5 gives 50, scale 2.0 gives 100 and scale
        // 1.0 gives 0.
        return (int) ((icon.getOverlay().getScale() - 1) * 100);
    }

    @Override
    public Object invoke(Object icon) {
        return sweepDegrees((IconModel) icon);
    }
}
