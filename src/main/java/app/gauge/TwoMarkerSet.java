/*
 * Writes a horizontal rotation value into a new icon model for SpecListTwo and leaves every other
 * field as it was.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TwoMarkerSet extends Lambda implements Function2 {
    public static final TwoMarkerSet INSTANCE = new TwoMarkerSet();

    TwoMarkerSet() {
        super(2);
    }

    public final IconModel withMarkerValue(IconModel iconModel, int value) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Only the slot holding value is replaced, and the 0, null and 0L arguments are
        // placeholders the copy does not store. Any Number passed to invoke is truncated by
        // intValue first.
        return IconModel.copy$default(iconModel, 0, null, null, value, 0, null, null, null, null, 0L, null, null, null, 0,
                null, null, null, 131063, null);
    }

    @Override
    public Object invoke(Object iconModel, Object value) {
        return withMarkerValue((IconModel) iconModel, ((Number) value).intValue());
    }
}
