/*
 * Reads the overlay texture as its enum ordinal, which gives the texture list in SpecListFour a
 * numeric position.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FourStyleOrdinal extends Lambda implements Function1 {
    public static final FourStyleOrdinal INSTANCE = new FourStyleOrdinal();

    FourStyleOrdinal() {
        super(1);
    }

    public final Integer styleOrdinal(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // This ordinal indexes Texture.getEntries(), the same list that FourStyleSet uses to
        // resolve an index back into a texture.
        return icon.getOverlay().getTexture().ordinal();
    }

    @Override
    public Object invoke(Object icon) {
        return styleOrdinal((IconModel) icon);
    }
}
