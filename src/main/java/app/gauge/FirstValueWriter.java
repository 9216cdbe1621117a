/*
 * Converts an x offset percent from the slider to a fraction on the foreground of a new IconModel.
 * It reverses FirstValueReader.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class FirstValueWriter extends Lambda implements Function2 {
    public static final FirstValueWriter INSTANCE = new FirstValueWriter();

    FirstValueWriter() {
        super(2);
    }

    // Copies the model with only the foreground x offset replaced.
    public final IconModel withFirstValue(IconModel iconModel, int percent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Foreground mask 1007 clears only bit 4, so only the fifth argument, percent / 100.0f, is
        // taken; -50 becomes -0.5. IconModel mask 131007 takes only the new foreground.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null,
                IconModel.Foreground.copy$default(iconModel.getForeground(), null,
                        null, null, 0.0f, percent / 100.0f,
                        0.0f, 0.0f, 0, 0, null, 1007, null),
                null, null, 0L, null, null, null,
                0, null, null, null, 131007, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return withFirstValue((IconModel) iconModel, ((Number) percent).intValue());
    }

}
