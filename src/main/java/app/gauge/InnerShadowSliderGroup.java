/*
 * A single-instance factory that, given a ViewGroup, builds the inner shadow editor: one color
 * picker and four sliders. Each item holds a getter and setter pair that reads, or copies with one
 * field replaced, the background inner shadow of an IconModel. The slider values are hundredths of
 * the stored floats.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.resources.ids.StringIds;

final class InnerShadowSliderGroup extends Lambda implements Function1 {
    public static final InnerShadowSliderGroup INSTANCE = new InnerShadowSliderGroup();

    InnerShadowSliderGroup() {
        super(1);
    }

    public final List createSliders(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "it");
        // A trailing Kotlin default mask of 48 leaves the fifth and sixth arguments to their
        // defaults. The opacity slider's 32 defaults only the sixth, so its explicit 100 is used.
        // The color picker's 4 defaults its third argument.
        return CollectionsKt.listOf(new SettingItem[]{new ColorPickerItem(viewGroup, StringIds.color, null, InnerShadowColorGetter.INSTANCE, InnerShadowColorSetter.INSTANCE, 4, null), new SliderItem(viewGroup, StringIds.opacity, 100, 0, 100, null, InnerShadowOpacityGetter.INSTANCE, InnerShadowOpacitySetter.INSTANCE, 32, null), new SliderItem(viewGroup, StringIds.offsetX, 100, -100, 0, null, InnerShadowOffsetXGetter.INSTANCE, InnerShadowOffsetXSetter.INSTANCE, 48, null), new SliderItem(viewGroup, StringIds.offsetY, 100, -100, 0, null, InnerShadowOffsetYGetter.INSTANCE, InnerShadowOffsetYSetter.INSTANCE, 48, null), new SliderItem(viewGroup, StringIds.radius, 100, 0, 0, null, InnerShadowRadiusGetter.INSTANCE, InnerShadowRadiusSetter.INSTANCE, 48, null)});
    }

    @Override
    public Object invoke(Object viewGroup) {
        return createSliders((ViewGroup) viewGroup);
    }
}
