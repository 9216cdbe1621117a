/*
 * Gives the foreground scale as a whole percent for the scale slider in ShapeControls.
 * SizePercentWriter stores it back.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class SizePercentReader extends Lambda implements Function1 {
    public static final SizePercentReader INSTANCE = new SizePercentReader();

    SizePercentReader() {
        super(1);
    }

    public final Integer getSizePercent(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        // The cast truncates, so a scale of 1.5 reads as 150 and 0.004 reads as 0.
        return (int) (icon.getForeground().getScale() * ((float) 100));
    }

    @Override
    public Object invoke(Object icon) {
        return getSizePercent((IconModel) icon);
    }

}
