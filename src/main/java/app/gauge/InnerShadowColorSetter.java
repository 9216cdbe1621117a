package app.gauge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class InnerShadowColorSetter extends Lambda implements Function2 {
    public static final InnerShadowColorSetter INSTANCE = new InnerShadowColorSetter();

    InnerShadowColorSetter() {
        super(2);
    }

    // The masks passed to copy$default keep every other field unchanged.
    public final IconModel applyValue(IconModel iconModel, int color) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Mask 23 is binary 10111, so only the fourth parameter, color, takes the given color, unscaled; radius,
        // offsets and opacity keep their values.
        IconModel.Shadow innerShadow = IconModel.Shadow.copy$default(iconModel.getBackground().getInnerShadow(), 0.0f, 0.0f, 0.0f, color, 0.0f, 23, null);
        // Mask 503 replaces only the inner shadow, so the outer shadow stays as it was.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, IconModel.Background.copy$default(iconModel.getBackground(), null, null, null, innerShadow, 0.0f, 0.0f, 0.0f, null, 0, 503, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
    }

    @Override
    public Object invoke(Object iconModel, Object color) {
        return applyValue((IconModel) iconModel, ((Number) color).intValue());
    }
}
