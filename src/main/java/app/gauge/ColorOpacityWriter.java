/*
 * Stores an opacity percent from the slider as a fraction on the fill of a new IconModel. It is
 * the reverse of ColorOpacityReader.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ColorOpacityWriter extends Lambda implements Function2 {
    public static final ColorOpacityWriter INSTANCE = new ColorOpacityWriter();

    ColorOpacityWriter() {
        super(2);
    }

    // Copies the model with only the fill opacity replaced.
    public final IconModel withColorOpacity(IconModel iconModel, int percent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // percent / 100.0f divides in float, so 55 becomes 0.55 rather than the 0 that integer
        // division gives. Values outside 0..100 pass through. IconColor mask 11 clears only bit 2,
        // so only the third argument, opacity, is taken.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null, IconModel.Foreground.copy$default(iconModel.getForeground(),
                        IconModel.IconColor.copy$default(iconModel.getForeground().getFill(), 0, null, percent / 100.0f, null, 11, null),
                        null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 1022, null),
                null, null, 0L, null, null, null, 0, null, null,
                null, 131007, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return withColorOpacity((IconModel) iconModel, ((Number) percent).intValue());
    }

}
