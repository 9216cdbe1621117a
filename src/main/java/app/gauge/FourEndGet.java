/*
 * Reads the overlay rotation for the rotation slider in SpecListFour, where FourOffsetSet is
 * paired with it as the matching setter.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourEndGet extends Lambda implements Function1 {
    public static final FourEndGet INSTANCE = new FourEndGet();

    FourEndGet() {
        super(1);
    }

    public final Integer endValue(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The rotation is returned as stored, with no scaling, unlike the opacity and scale
        // getters.
        return icon.getOverlay().getRotation();
    }

    @Override
    public Object invoke(Object icon) {
        return endValue((IconModel) icon);
    }
}
