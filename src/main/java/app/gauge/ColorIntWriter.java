/*
 * Writes a picked color int into the foreground fill and returns a new IconModel built with copy.
 * It is the write side of ColorIntReader.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ColorIntWriter extends Lambda implements Function2 {
    public static final ColorIntWriter INSTANCE = new ColorIntWriter();

    ColorIntWriter() {
        super(2);
    }

    // Copies the model with only the fill color replaced.
    public final IconModel withColorValue(IconModel iconModel, int color) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // In IconColor mask 14 only bit 0 is clear, so only the first argument, the color, is
        // taken. Foreground mask 1022 takes only the new fill. IconModel mask 131007, which is
        // every one of 17 bits except bit 6, takes only the new foreground. Every other field
        // keeps its current value.
        return IconModel.copy$default(iconModel,
                0, null, null, 0, 0, null, IconModel.Foreground.copy$default(iconModel.getForeground(),
                        IconModel.IconColor.copy$default(iconModel.getForeground().getFill(), color, null, 0.0f, null, 14, null),
                        null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 1022, null),
                null, null, 0L, null, null, null, 0, null, null,
                null, 131007, null);
    }

    @Override
    public Object invoke(Object iconModel, Object color) {
        // Any boxed Number is accepted, and intValue truncates a fractional one.
        return withColorValue((IconModel) iconModel, ((Number) color).intValue());
    }

}
