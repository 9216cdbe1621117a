/*
 * Gives the foreground y offset as a whole percent for the y offset slider in EffectControls.
 * SecondValueWriter stores it back.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class SecondValueReader extends Lambda implements Function1 {
    public static final SecondValueReader INSTANCE = new SecondValueReader();

    SecondValueReader() {
        super(1);
    }

    public final Integer getSecondValue(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The cast truncates toward zero, so 0.999 reads as 99, not 100.
        return (int) (icon.getForeground().getOffsetY() * ((float) 100));
    }

    @Override
    public Object invoke(Object icon) {
        return getSecondValue((IconModel) icon);
    }

}
