/*
 * A single-instance reader that reports the X offset of the background inner shadow in hundredths.
 * This is the integer scale that InnerShadowOffsetXSetter divides back by 100.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class InnerShadowOffsetXGetter extends Lambda implements Function1 {
    public static final InnerShadowOffsetXGetter INSTANCE = new InnerShadowOffsetXGetter();

    InnerShadowOffsetXGetter() {
        super(1);
    }

    public final Integer readValue(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "icon");
        // The int cast truncates toward zero: an offset of -0.257f gives -25.7f and then -25, not
        // -26.
        return Integer.valueOf((int) (iconModel.getBackground().getInnerShadow().getOffsetX() * 100.0f));
    }

    @Override
    public Object invoke(Object iconModel) {
        return readValue((IconModel) iconModel);
    }
}
