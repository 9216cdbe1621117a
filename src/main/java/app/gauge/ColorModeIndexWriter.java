/*
 * Turns a color type list position into the matching ColorType on the fill of a new IconModel. It
 * is the inverse of ColorModeIndexReader's ordinal.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ColorModeIndexWriter extends Lambda implements Function2 {
    public static final ColorModeIndexWriter INSTANCE = new ColorModeIndexWriter();

    ColorModeIndexWriter() {
        super(2);
    }

    // An index outside the color type entries leaves the model unchanged.
    public final IconModel withColorModeIndex(IconModel iconModel, int index) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // The bounds check keeps getEntries().get from throwing. An index of -1, or one equal to
        // the entry count, falls through and returns the same instance.
        if (index >= 0 && index < IconModel.ColorType.getEntries().size()) {
            // IconColor mask 7 clears only bit 3, so only the fourth argument, the chosen
            // ColorType, is taken. Color, the second argument and opacity keep their values.
            return IconModel.copy$default(iconModel,
                    0, null, null, 0, 0, null, IconModel.Foreground.copy$default(iconModel.getForeground(),
                            IconModel.IconColor.copy$default(iconModel.getForeground().getFill(), 0, null, 0.0f, (IconModel.ColorType) IconModel.ColorType.getEntries().get(index), 7, null),
                            null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 1022, null),
                    null, null, 0L, null, null, null, 0, null, null,
                    null, 131007, null);
        }
        return iconModel;
    }

    @Override
    public Object invoke(Object iconModel, Object index) {
        // A fractional Number is truncated by intValue before the range check.
        return withColorModeIndex((IconModel) iconModel, ((Number) index).intValue());
    }

}
