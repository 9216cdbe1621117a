package app.gauge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class StrokeOpacitySetter extends Lambda implements Function2 {
    public static final StrokeOpacitySetter INSTANCE = new StrokeOpacitySetter();

    StrokeOpacitySetter() {
        super(2);
    }

    // The masks passed to copy$default keep every other field unchanged.
    public final IconModel applyValue(IconModel iconModel, int percent) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Mask 11 is binary 1011, so only the third parameter, opacity, takes percent / 100.0f; 40 gives
        // 0.4f, and no clamping is applied.
        IconModel.IconColor stroke = IconModel.IconColor.copy$default(iconModel.getBackground().getStroke(), 0, null, percent / 100.0f, null, 11, null);
        // Mask 509 replaces only the stroke; 131039 replaces only the background.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, IconModel.Background.copy$default(iconModel.getBackground(), null, stroke, null, null, 0.0f, 0.0f, 0.0f, null, 0, 509, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return applyValue((IconModel) iconModel, ((Number) percent).intValue());
    }
}
