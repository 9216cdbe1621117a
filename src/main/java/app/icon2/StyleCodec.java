/*
 * Converts icon shape styles to the integer codes 1 to 4 and back, building the decoded shape
 * through ShapeFactory.
 */
package app.icon2;

import app.icon.render.IconShape;
import app.icon.render.ShapeFactory;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class StyleCodec {

    public final int toCode(IconShape style) {
        Intrinsics.checkNotNullParameter(style, "style");
        // These codes must match the ones fromCode checks. A new style needs a case in both
        // methods, or toCode throws NoWhenBranchMatchedException.
        switch (style.getStyle()) {
            case ADAPTIVE:      return 1;
            case NON_ADAPTIVE:  return 2;
            case SIMPLE:        return 3;
            case TEXTURE:       return 4;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Any code other than 2, 3 or 4 falls back to the adaptive style.
    public final IconShape fromCode(int code) {
        if (code == 2) return ShapeFactory.INSTANCE.create(IconShape.ShapeStyle.NON_ADAPTIVE);
        if (code == 3) return ShapeFactory.INSTANCE.create(IconShape.ShapeStyle.SIMPLE);
        if (code == 4) return ShapeFactory.INSTANCE.create(IconShape.ShapeStyle.TEXTURE);
        return ShapeFactory.INSTANCE.create(IconShape.ShapeStyle.ADAPTIVE);
    }
}
