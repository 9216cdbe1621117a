/*
 * Setter half of the color setting: it returns a new icon model whose overlay carries the given
 * color, and it leaves the input model as it was.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourAltSet extends Lambda implements Function2 {
    public static final FourAltSet INSTANCE = new FourAltSet();

    FourAltSet() {
        super(2);
    }

    public final IconModel withAltValue(IconModel iconModel, int altValue) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Both copy$default calls keep each field that is not given a real value, so only the
        // overlay color changes and the 0 and null placeholders are not stored.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null, null, null,
                0L, IconModel.Overlay.copy$default(iconModel.getOverlay(), null, 0.0f, 0, 0.0f, altValue, 15, null), null, null, 0, null, null, null, 130047,
                null);
    }

    @Override
    public Object invoke(Object iconModel, Object altValue) {
        // Any Number is accepted here and truncated to an int by intValue.
        return withAltValue((IconModel) iconModel, ((Number) altValue).intValue());
    }
}
