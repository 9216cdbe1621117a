/*
 * Getter half of the color setting in SpecListFour: it reads the overlay color as a boxed Integer,
 * and FourAltSet writes it back.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourAltGet extends Lambda implements Function1 {
    public static final FourAltGet INSTANCE = new FourAltGet();

    FourAltGet() {
        super(1);
    }

    public final Integer altValue(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The color int is returned as stored, with no conversion, so FourAltSet can store the
        // same number directly.
        return Integer.valueOf(icon.getOverlay().getColor());
    }

    @Override
    public Object invoke(Object icon) {
        return altValue((IconModel) icon);
    }
}
