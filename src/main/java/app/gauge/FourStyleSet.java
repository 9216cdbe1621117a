/*
 * Turns a chosen index into an overlay texture and returns a new icon model carrying it, with
 * every other field kept.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourStyleSet extends Lambda implements Function2 {
    public static final FourStyleSet INSTANCE = new FourStyleSet();

    FourStyleSet() {
        super(2);
    }

    public final IconModel withStyleIndex(IconModel iconModel, int styleIndex) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // An index outside the known textures leaves the model unchanged
        if (styleIndex < 0 || styleIndex >= IconModel.Texture.getEntries().size()) {
            return iconModel;
        }
        // The index is looked up in Texture.getEntries(), whose order matches the ordinals, so
        // this setter and FourStyleOrdinal round-trip: index 2 stores the entry that
        // FourStyleOrdinal reports as 2. Only the texture slot of the overlay copy is replaced.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, null, null, null, 0L,
                IconModel.Overlay.copy$default(iconModel.getOverlay(), (IconModel.Texture) IconModel.Texture.getEntries().get(styleIndex), 0.0f, 0, 0.0f, 0, 30, null), null, null, 0, null, null,
                null, 130047, null);
    }

    @Override
    public Object invoke(Object iconModel, Object styleIndex) {
        return withStyleIndex((IconModel) iconModel, ((Number) styleIndex).intValue());
    }
}
