/*
 * Turns a chosen index into an ambient light type and returns a new icon model carrying it, with
 * the other fields kept.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThreeStyleSet extends Lambda implements Function2 {
    public static final ThreeStyleSet INSTANCE = new ThreeStyleSet();

    ThreeStyleSet() {
        super(2);
    }

    public final IconModel withStyleIndex(IconModel iconModel, int styleIndex) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // An index outside the known light types leaves the model unchanged
        if (styleIndex < 0 || styleIndex >= IconModel.LightType.getEntries().size()) {
            return iconModel;
        }
        // The entries are in ordinal order, so index 1 stores the type that ThreeStyleOrdinal
        // reports as 1. The ambient light copy replaces only its type, and the model copy replaces
        // only its ambient light.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null,
                IconModel.AmbientLight.copy$default(iconModel.getAmbient(), 0, 0.0f, 0.0f, (IconModel.LightType) IconModel.LightType.getEntries().get(styleIndex), 7, null), null,
                0L, null, null, null, 0, null, null, null, 130943, null);
    }

    @Override
    public Object invoke(Object iconModel, Object styleIndex) {
        return withStyleIndex((IconModel) iconModel, ((Number) styleIndex).intValue());
    }
}
