package app.gauge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class InnerShadowRadiusSetter extends Lambda implements Function2 {
    public static final InnerShadowRadiusSetter INSTANCE = new InnerShadowRadiusSetter();

    InnerShadowRadiusSetter() {
        super(2);
    }

    // The masks passed to copy$default keep every other field unchanged.
    public final IconModel applyValue(IconModel iconModel, int percent) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Shadow mask 30 is binary 11110, so only the first parameter, radius, takes percent / 100.0f.
        // For example, 150 gives 1.5f.
        IconModel.Shadow innerShadow = IconModel.Shadow.copy$default(iconModel.getBackground().getInnerShadow(), percent / 100.0f, 0.0f, 0.0f, 0, 0.0f, 30, null);
        // Background mask 503 clears only bit 3, the inner shadow; IconModel mask 131039 clears
        // only bit 5, the background.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, IconModel.Background.copy$default(iconModel.getBackground(), null, null, null, innerShadow, 0.0f, 0.0f, 0.0f, null, 0, 503, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return applyValue((IconModel) iconModel, ((Number) percent).intValue());
    }
}
