/*
 * Writes a rotation value into the overlay for the rotation slider and returns a new model, and
 * FourEndGet reads the same field back.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourOffsetSet extends Lambda implements Function2 {
    public static final FourOffsetSet INSTANCE = new FourOffsetSet();

    FourOffsetSet() {
        super(2);
    }

    public final IconModel withOffset(IconModel iconModel, int angle) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // The angle is stored as given, with no scaling or clamping, so whatever number arrives
        // reaches the overlay unchanged.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null, null, null,
                0L, IconModel.Overlay.copy$default(iconModel.getOverlay(), null, 0.0f, angle, 0.0f, 0, 27, null), null, null, 0, null, null, null, 130047,
                null);
    }

    @Override
    public Object invoke(Object iconModel, Object angle) {
        return withOffset((IconModel) iconModel, ((Number) angle).intValue());
    }
}
