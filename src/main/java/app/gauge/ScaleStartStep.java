/*
 * Writes a whole-percent radius into the glossy light and returns a new icon model, with the other
 * fields left as they were.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ScaleStartStep extends Lambda implements Function2 {
    public static final ScaleStartStep INSTANCE = new ScaleStartStep();

    ScaleStartStep() {
        super(2);
    }

    public final IconModel withScaleStart(IconModel iconModel, int percent) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Float division keeps both the fraction and the sign, so -50 becomes -0.5f. Only the
        // radius slot of the glossy light copy is replaced, and the 0 and 0.0f placeholders are
        // not stored.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null, null,
                IconModel.GlossyLight.copy$default(iconModel.getGlossyLight(), 0, percent / 100.0f, 0.0f, 5, null), 0L, null, null, null, 0,
                null, null, null, 130815, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return withScaleStart((IconModel) iconModel, ((Number) percent).intValue());
    }
}
