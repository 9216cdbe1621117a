/*
 * Tests whether the fill's ColorType is FIXED_COLOR. ColorControls passes this test to the color
 * picker item as a model predicate.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class IsFixedColorChecker extends Lambda implements Function1 {
    public static final IsFixedColorChecker INSTANCE = new IsFixedColorChecker();

    IsFixedColorChecker() {
        super(1);
    }

    public final Boolean isFixedColor(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // This compares enum constants by identity, so every other ColorType gives false.
        return icon.getForeground().getFill().getColorType() == IconModel.ColorType.FIXED_COLOR;
    }

    @Override
    public Object invoke(Object icon) {
        return isFixedColor((IconModel) icon);
    }

}
