/*
 * A single-instance writer that takes a slider value in hundredths and returns a copy of the
 * IconModel whose background stroke width is percent / 100.0f. For example, 250 becomes 2.5f.
 */
package app.gauge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class StrokeWidthSetter extends Lambda implements Function2 {
    public static final StrokeWidthSetter INSTANCE = new StrokeWidthSetter();

    StrokeWidthSetter() {
        super(2);
    }

    // The masks passed to copy$default keep every other field unchanged.
    public final IconModel applyValue(IconModel iconModel, int percent) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Background mask 479 (binary 111011111) replaces only the sixth argument, the width.
        // IconModel mask 131039 clears only bit 5, the background.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, IconModel.Background.copy$default(iconModel.getBackground(), null, null, null, null, 0.0f, percent / 100.0f, 0.0f, null, 0, 479, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return applyValue((IconModel) iconModel, ((Number) percent).intValue());
    }
}
