package app.gauge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class InnerShadowOpacitySetter extends Lambda implements Function2 {
    public static final InnerShadowOpacitySetter INSTANCE = new InnerShadowOpacitySetter();

    InnerShadowOpacitySetter() {
        super(2);
    }

    // The masks passed to copy$default keep every other field unchanged.
    public final IconModel applyValue(IconModel iconModel, int percent) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Mask 15 is binary 01111, so only the fifth parameter, opacity, takes percent / 100.0f; 60
        // gives 0.6f, and the value is not clamped.
        IconModel.Shadow innerShadow = IconModel.Shadow.copy$default(iconModel.getBackground().getInnerShadow(), 0.0f, 0.0f, 0.0f, 0, percent / 100.0f, 15, null);
        // Mask 503 replaces only the inner shadow; 131039 replaces only the background.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, IconModel.Background.copy$default(iconModel.getBackground(), null, null, null, innerShadow, 0.0f, 0.0f, 0.0f, null, 0, 503, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return applyValue((IconModel) iconModel, ((Number) percent).intValue());
    }
}
