/*
 * Reads the ambient light type as its enum ordinal for the light type choice in SpecListThree,
 * paired with ThreeStyleSet.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThreeStyleOrdinal extends Lambda implements Function1 {
    public static final ThreeStyleOrdinal INSTANCE = new ThreeStyleOrdinal();

    ThreeStyleOrdinal() {
        super(1);
    }

    public final Integer styleOrdinal(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // This ordinal matches the index that ThreeStyleSet looks up in LightType.getEntries(), so
        // reading and writing agree.
        return Integer.valueOf(icon.getAmbient().getType().ordinal());
    }

    @Override
    public Object invoke(Object icon) {
        return styleOrdinal((IconModel) icon);
    }
}
