/*
 * Builds three sliders for a container: x offset, y offset and rotation of the icon foreground.
 * Each slider is wired to a reader and writer pair over IconModel.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.resources.ids.StringIds;

final class EffectControls extends Lambda implements Function1 {
    public static final EffectControls instance = new EffectControls();

    EffectControls() {
        super(1);
    }

    public final List createEffectItems(ViewGroup it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Mask 48 sets bits 4 and 5, so the fifth and sixth slider arguments, 0 and null here,
        // stay at their defaults. The offset pairs scale by 100, but the rotation pair passes its
        // value through unscaled.
        return kotlin.collections.CollectionsKt.listOf(new SliderItem[]{new SliderItem(it, StringIds.offsetX, 100, -100, 0, null, FirstValueReader.INSTANCE, FirstValueWriter.INSTANCE, 48, null), new SliderItem(it, StringIds.offsetY, 100, -100, 0, null, SecondValueReader.INSTANCE, SecondValueWriter.INSTANCE, 48, null), new SliderItem(it, StringIds.rotate, 180, -180, 0, null, ThirdValueReader.INSTANCE, ThirdValueWriter.INSTANCE, 48, null)});
    }

    @Override
    public Object invoke(Object container) {
        return createEffectItems((ViewGroup) container);
    }

}
