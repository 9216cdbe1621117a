/*
 * Writes a whole-percent intensity back into the glossy light and returns a new icon model in
 * which every other field is kept.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ScaleEndStep extends Lambda implements Function2 {
    public static final ScaleEndStep INSTANCE = new ScaleEndStep();

    ScaleEndStep() {
        super(2);
    }

    public final IconModel withScaleEnd(IconModel iconModel, int percentEnd) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Float division stores 50 as 0.5f. The inner copy replaces only the glossy light's
        // intensity, and the outer copy replaces only the model's glossy light.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null, null,
                IconModel.GlossyLight.copy$default(iconModel.getGlossyLight(), 0, 0.0f, percentEnd / 100.0f, 3, null), 0L, null, null, null, 0,
                null, null, null, 130815, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percentEnd) {
        return withScaleEnd((IconModel) iconModel, ((Number) percentEnd).intValue());
    }
}
