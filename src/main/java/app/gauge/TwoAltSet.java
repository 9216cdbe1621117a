/*
 * Writes a vertical rotation value into a new icon model for SpecListTwo and leaves every other
 * field as it was.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TwoAltSet extends Lambda implements Function2 {
    public static final TwoAltSet INSTANCE = new TwoAltSet();

    TwoAltSet() {
        super(2);
    }

    public final IconModel withAltValue(IconModel iconModel, int value) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Only the slot holding value is replaced, and the other 0 and null arguments are
        // placeholders that the copy does not store.
        return IconModel.copy$default(iconModel, 0, null, null, 0, value, null, null, null, null, 0L, null, null, null, 0,
                null, null, null, 131055, null);
    }

    @Override
    public Object invoke(Object iconModel, Object value) {
        return withAltValue((IconModel) iconModel, ((Number) value).intValue());
    }
}
