/*
 * Stores a slider value unchanged in a new IconModel. It is the write side of CornerRadiusReader.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class CornerRadiusWriter extends Lambda implements Function2 {
    public static final CornerRadiusWriter INSTANCE = new CornerRadiusWriter();

    CornerRadiusWriter() {
        super(2);
    }

    // Copies the model with only the foreground max letters replaced.
    public final IconModel withCornerRadius(IconModel iconModel, int value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Foreground mask 767 clears only bit 8, so the ninth argument, value, is taken. The
        // leading null is ignored because the fill keeps its current value. IconModel mask 131007
        // takes only the new foreground.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null,
                IconModel.Foreground.copy$default(iconModel.getForeground(), null,
                        null, null, 0.0f, 0.0f, 0.0f,
                        0.0f, 0, value, null, 767, null),
                null, null, 0L, null, null, null,
                0, null, null, null, 131007, null);
    }

    @Override
    public Object invoke(Object iconModel, Object value) {
        // A fractional Number is truncated by intValue.
        return withCornerRadius((IconModel) iconModel, ((Number) value).intValue());
    }

}
