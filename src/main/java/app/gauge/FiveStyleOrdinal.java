/*
 * Singleton function that maps an icon model to the enum ordinal of its nested style value, which
 * it reaches through the model's style object.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FiveStyleOrdinal extends Lambda implements Function1 {
    public static final FiveStyleOrdinal INSTANCE = new FiveStyleOrdinal();

    FiveStyleOrdinal() {
        super(1);
    }

    public final Integer styleOrdinal(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // Ordinals count from zero in declaration order, so reordering that enum changes the
        // numbers callers receive.
        return icon.getStyle().getStyle().ordinal();
    }

    @Override
    public Object invoke(Object icon) {
        return styleOrdinal((IconModel) icon);
    }
}
