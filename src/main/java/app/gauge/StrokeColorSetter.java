package app.gauge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

/**
 * Returns a new IconModel whose background stroke color is the given int; the int is used
 * unscaled.
 */
final class StrokeColorSetter extends Lambda implements Function2 {
    public static final StrokeColorSetter INSTANCE = new StrokeColorSetter();

    StrokeColorSetter() {
        super(2);
    }

    // The masks passed to copy$default keep every other field unchanged.
    public final IconModel applyValue(IconModel iconModel, int color) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Mask 14 is binary 1110, so only the first parameter, the color, takes the given color.
        IconModel.IconColor stroke = IconModel.IconColor.copy$default(iconModel.getBackground().getStroke(), color, null, 0.0f, null, 14, null);
        // Background mask 509 clears only bit 1, the stroke; IconModel mask 131039 clears only bit
        // 5, the background.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, IconModel.Background.copy$default(iconModel.getBackground(), null, stroke, null, null, 0.0f, 0.0f, 0.0f, null, 0, 509, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
    }

    @Override
    public Object invoke(Object iconModel, Object color) {
        return applyValue((IconModel) iconModel, ((Number) color).intValue());
    }
}
