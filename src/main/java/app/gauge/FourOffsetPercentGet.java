/*
 * Reads the overlay opacity as a whole percent for the opacity slider in SpecListFour, paired with
 * FourOffsetPercentSet.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourOffsetPercentGet extends Lambda implements Function1 {
    public static final FourOffsetPercentGet INSTANCE = new FourOffsetPercentGet();

    FourOffsetPercentGet() {
        super(1);
    }

    public final Integer offsetPercent(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // This multiplies by 100 and truncates toward zero, so opacity 0.456 gives 45 and 0.999
        // gives 99 rather than 100.
        return (int) (icon.getOverlay().getOpacity() * 100);
    }

    @Override
    public Object invoke(Object icon) {
        return offsetPercent((IconModel) icon);
    }
}
