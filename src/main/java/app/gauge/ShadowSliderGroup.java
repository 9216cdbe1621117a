/*
 * A single-instance factory that builds the drop shadow editor for a ViewGroup. It makes a color
 * picker plus opacity, X offset, Y offset and radius sliders, each bound to the Shadow getter and
 * setter pair for that field. Setters return a copied IconModel rather than changing the one they
 * are given.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.resources.ids.StringIds;

final class ShadowSliderGroup extends Lambda implements Function1 {
    public static final ShadowSliderGroup INSTANCE = new ShadowSliderGroup();

    ShadowSliderGroup() {
        super(1);
    }

    public final List createSliders(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "it");
        // The trailing ints are Kotlin default masks: 48 (binary 110000) defaults the fifth and
        // sixth arguments. The opacity slider's 32 defaults only the sixth, so its explicit 100
        // takes effect.
        return CollectionsKt.listOf(new SettingItem[]{new ColorPickerItem(viewGroup, StringIds.color, null, ShadowColorGetter.INSTANCE, ShadowColorSetter.INSTANCE, 4, null), new SliderItem(viewGroup, StringIds.opacity, 100, 0, 100, null, ShadowOpacityGetter.INSTANCE, ShadowOpacitySetter.INSTANCE, 32, null), new SliderItem(viewGroup, StringIds.offsetX, 100, -100, 0, null, ShadowOffsetXGetter.INSTANCE, ShadowOffsetXSetter.INSTANCE, 48, null), new SliderItem(viewGroup, StringIds.offsetY, 100, -100, 0, null, ShadowOffsetYGetter.INSTANCE, ShadowOffsetYSetter.INSTANCE, 48, null), new SliderItem(viewGroup, StringIds.radius, 100, 0, 0, null, ShadowRadiusGetter.INSTANCE, ShadowRadiusSetter.INSTANCE, 48, null)});
    }

    @Override
    public Object invoke(Object viewGroup) {
        return createSliders((ViewGroup) viewGroup);
    }
}
