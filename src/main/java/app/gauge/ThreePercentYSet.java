/*
 * Writes a whole-percent intensity into the ambient light and returns a new icon model with the
 * other fields kept.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThreePercentYSet extends Lambda implements Function2 {
    public static final ThreePercentYSet INSTANCE = new ThreePercentYSet();

    ThreePercentYSet() {
        super(2);
    }

    public final IconModel withPercentY(IconModel iconModel, int percentY) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Float division stores 50 as 0.5f. Only the intensity slot of the ambient light copy is
        // used, and the 0, 0.0f and null placeholders are not stored.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null,
                IconModel.AmbientLight.copy$default(iconModel.getAmbient(), 0, 0.0f, percentY / 100.0f, null, 11, null), null,
                0L, null, null, null, 0, null, null, null, 130943, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percentY) {
        return withPercentY((IconModel) iconModel, ((Number) percentY).intValue());
    }
}
