/*
 * Converts a scale percent from the slider to a fraction on the foreground of a new IconModel. It
 * reverses SizePercentReader.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class SizePercentWriter extends Lambda implements Function2 {
    public static final SizePercentWriter INSTANCE = new SizePercentWriter();

    SizePercentWriter() {
        super(2);
    }

    // Copies the model with only the foreground scale replaced.
    public final IconModel withSizePercent(IconModel iconModel, int percent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Foreground mask 959 clears only bit 6, so only the seventh argument, percent / 100.0f,
        // is taken; 150 becomes 1.5. IconModel mask 131007 takes only the new foreground.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null,
                IconModel.Foreground.copy$default(iconModel.getForeground(), null, null, null,
                        0.0f, 0.0f, 0.0f, percent / 100.0f, 0, 0, null, 959, null),
                null, null, 0L, null, null, null,
                0, null, null, null, 131007, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return withSizePercent((IconModel) iconModel, ((Number) percent).intValue());
    }

}
