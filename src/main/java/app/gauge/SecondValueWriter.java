/*
 * Converts a y offset percent from the slider to a fraction on the foreground of a new IconModel.
 * It reverses SecondValueReader.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class SecondValueWriter extends Lambda implements Function2 {
    public static final SecondValueWriter INSTANCE = new SecondValueWriter();

    SecondValueWriter() {
        super(2);
    }

    // Copies the model with only the foreground y offset replaced.
    public final IconModel withSecondValue(IconModel iconModel, int percent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Foreground mask 991 clears only bit 5, so only the sixth argument, percent / 100.0f, is
        // taken; 25 becomes 0.25. IconModel mask 131007 takes only the new foreground.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null,
                IconModel.Foreground.copy$default(iconModel.getForeground(), null,
                        null, null, 0.0f, 0.0f, percent / 100.0f,
                        0.0f, 0, 0, null, 991, null),
                null, null, 0L, null, null, null,
                0, null, null, null, 131007, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return withSecondValue((IconModel) iconModel, ((Number) percent).intValue());
    }

}
