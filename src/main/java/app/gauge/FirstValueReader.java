/*
 * Gives the foreground x offset as a whole percent for the x offset slider in EffectControls.
 * FirstValueWriter stores it back.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class FirstValueReader extends Lambda implements Function1 {
    public static final FirstValueReader INSTANCE = new FirstValueReader();

    FirstValueReader() {
        super(1);
    }

    public final Integer getFirstValue(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The cast truncates toward zero, so an offset of -0.255 reads as -25.
        return (int) (icon.getForeground().getOffsetX() * ((float) 100));
    }

    @Override
    public Object invoke(Object icon) {
        return getFirstValue((IconModel) icon);
    }

}
