/*
 * Reads the icon's vertical rotation for the vertical slider in SpecListTwo, paired with
 * TwoAltSet.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TwoAltGet extends Lambda implements Function1 {
    public static final TwoAltGet INSTANCE = new TwoAltGet();

    TwoAltGet() {
        super(1);
    }

    public final Integer altValue(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The value is returned as stored, with no conversion between the model and the slider.
        return icon.getRotateVertically();
    }

    @Override
    public Object invoke(Object icon) {
        return altValue((IconModel) icon);
    }
}
