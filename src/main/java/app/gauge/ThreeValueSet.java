/*
 * Writes an angle into the ambient light and returns a new icon model in which every other field
 * is kept.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThreeValueSet extends Lambda implements Function2 {
    public static final ThreeValueSet INSTANCE = new ThreeValueSet();

    ThreeValueSet() {
        super(2);
    }

    public final IconModel withValue(IconModel iconModel, int value) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // The value is stored as given, with no scaling or clamping, and ThreeValueGet reads the
        // same number back. Only the angle slot of the ambient light copy is used.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null,
                IconModel.AmbientLight.copy$default(iconModel.getAmbient(), value, 0.0f, 0.0f, null, 14, null), null, 0L,
                null, null, null, 0, null, null, null, 130943, null);
    }

    @Override
    public Object invoke(Object iconModel, Object value) {
        return withValue((IconModel) iconModel, ((Number) value).intValue());
    }
}
