package app.gauge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class GlossyAngleSetter extends Lambda implements Function2 {
    public static final GlossyAngleSetter INSTANCE = new GlossyAngleSetter();

    GlossyAngleSetter() {
        super(2);
    }

    // The masks passed to copy$default keep every other field unchanged.
    public final IconModel applyValue(IconModel iconModel, int angle) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Glossy mask 6 is binary 110, so only the angle is replaced, with the given angle used unscaled.
        // IconModel mask 130815 clears only bit 8, the glossy light.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null, null, IconModel.GlossyLight.copy$default(iconModel.getGlossyLight(), angle, 0.0f, 0.0f, 6, null), 0L, null, null, null, 0, null, null, null, 130815, null);
    }

    @Override
    public Object invoke(Object iconModel, Object angle) {
        // Any Number is accepted here; intValue truncates it, so 2.9 becomes 2.
        return applyValue((IconModel) iconModel, ((Number) angle).intValue());
    }
}
