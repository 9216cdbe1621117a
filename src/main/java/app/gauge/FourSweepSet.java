/*
 * Writes a percent offset back as the overlay scale and returns a new model in which only that
 * field has changed.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourSweepSet extends Lambda implements Function2 {
    public static final FourSweepSet INSTANCE = new FourSweepSet();

    FourSweepSet() {
        super(2);
    }

    public final IconModel withSweep(IconModel iconModel, int sweepDegrees) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // This is the inverse of FourSweepGet: 50 becomes 50/100 + 1 = 1.5 and 0 becomes 1.0, so
        // an offset of zero is a scale of 1. Float division keeps the fraction.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null, null, null,
                0L, IconModel.Overlay.copy$default(iconModel.getOverlay(), null, (sweepDegrees / 100.0f) + 1, 0, 0.0f, 0, 29, null), null, null, 0, null, null, null, 130047,
                null);
    }

    @Override
    public Object invoke(Object iconModel, Object sweepDegrees) {
        return withSweep((IconModel) iconModel, ((Number) sweepDegrees).intValue());
    }
}
