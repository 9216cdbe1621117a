/*
 * Returns the foreground rotation unscaled as the value for the rotate slider in EffectControls.
 * ThirdValueWriter stores it back.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ThirdValueReader extends Lambda implements Function1 {
    public static final ThirdValueReader INSTANCE = new ThirdValueReader();

    ThirdValueReader() {
        super(1);
    }

    public final Integer getThirdValue(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The stored int is boxed as it is, with no conversion or clamping.
        return icon.getForeground().getRotate();
    }

    @Override
    public Object invoke(Object icon) {
        return getThirdValue((IconModel) icon);
    }

}
