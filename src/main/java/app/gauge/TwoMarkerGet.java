/*
 * Reads the icon's horizontal rotation for the horizontal slider in SpecListTwo, paired with
 * TwoMarkerSet.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TwoMarkerGet extends Lambda implements Function1 {
    public static final TwoMarkerGet INSTANCE = new TwoMarkerGet();

    TwoMarkerGet() {
        super(1);
    }

    public final Integer markerValue(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The value is returned unchanged, so the slider and the model use the same numbers.
        return icon.getRotateHorizontally();
    }

    @Override
    public Object invoke(Object icon) {
        return markerValue((IconModel) icon);
    }
}
