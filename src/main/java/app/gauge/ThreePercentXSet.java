/*
 * Writes a whole-percent radius into the ambient light and returns a new icon model in which
 * everything else is kept.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThreePercentXSet extends Lambda implements Function2 {
    public static final ThreePercentXSet INSTANCE = new ThreePercentXSet();

    ThreePercentXSet() {
        super(2);
    }

    public final IconModel withPercentX(IconModel iconModel, int percentX) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // This is the inverse of ThreePercentGet: 75 becomes 0.75f through float division. Only
        // the ambient radius is replaced, and the model copy swaps in the updated ambient light.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null,
                IconModel.AmbientLight.copy$default(iconModel.getAmbient(), 0, percentX / 100.0f, 0.0f, null, 13, null), null,
                0L, null, null, null, 0, null, null, null, 130943, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percentX) {
        return withPercentX((IconModel) iconModel, ((Number) percentX).intValue());
    }
}
