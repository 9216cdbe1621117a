/*
 * Writes a whole-percent opacity back into the overlay and returns a new icon model in which every
 * other field is kept.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourOffsetPercentSet extends Lambda implements Function2 {
    public static final FourOffsetPercentSet INSTANCE = new FourOffsetPercentSet();

    FourOffsetPercentSet() {
        super(2);
    }

    public final IconModel withOffsetPercent(IconModel iconModel, int value) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Float division turns 45 into 0.45f, where integer division would give 0. Only the
        // overlay opacity changes, through nested copies of the overlay and the model.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null, null, null,
                0L, IconModel.Overlay.copy$default(iconModel.getOverlay(), null, 0.0f, 0, value / 100.0f, 0, 23, null), null, null, 0, null, null, null, 130047,
                null);
    }

    @Override
    public Object invoke(Object iconModel, Object value) {
        return withOffsetPercent((IconModel) iconModel, ((Number) value).intValue());
    }
}
