/*
 * Stores a rotation value from the slider unchanged on the foreground of a new IconModel. It is
 * the write side of ThirdValueReader.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ThirdValueWriter extends Lambda implements Function2 {
    public static final ThirdValueWriter INSTANCE = new ThirdValueWriter();

    ThirdValueWriter() {
        super(2);
    }

    // Copies the model with only the foreground rotation replaced.
    public final IconModel withThirdValue(IconModel iconModel, int value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Foreground mask 895 clears only bit 7, so only the eighth argument, value, is taken.
        // IconModel mask 131007 then takes only the new foreground.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null,
                IconModel.Foreground.copy$default(iconModel.getForeground(), null,
                        null, null, 0.0f, 0.0f, 0.0f,
                        0.0f, value, 0, null, 895, null),
                null, null, 0L, null, null, null,
                0, null, null, null, 131007, null);
    }

    @Override
    public Object invoke(Object iconModel, Object value) {
        // A fractional Number is truncated by intValue, so 45.9 is stored as 45.
        return withThirdValue((IconModel) iconModel, ((Number) value).intValue());
    }

}
