/*
 * A single-instance reader that reports the background stroke width in hundredths, the integer
 * scale that StrokeWidthSetter divides by 100.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class StrokeWidthGetter extends Lambda implements Function1 {
    public static final StrokeWidthGetter INSTANCE = new StrokeWidthGetter();

    StrokeWidthGetter() {
        super(1);
    }

    public final Integer readValue(IconModel iconModel) {
        Intrinsics.checkNotNullParameter(iconModel, "icon");
        // The cast truncates toward zero: a width of 2.345f gives about 234.5f, which reads as
        // 234.
        return Integer.valueOf((int) (iconModel.getBackground().getStrokeWidth() * 100.0f));
    }

    @Override
    public Object invoke(Object iconModel) {
        return readValue((IconModel) iconModel);
    }
}
