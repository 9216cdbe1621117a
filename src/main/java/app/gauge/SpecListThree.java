/*
 * Builds the ambient light settings for a container: a light type choice with two options, then
 * sliders for angle, radius and intensity. Each item pairs a getter that reads the model's ambient
 * light with a setter that returns an updated copy.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;

import app.resources.ids.StringIds;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

final class SpecListThree extends Lambda implements Function1 {
    public static final SpecListThree INSTANCE = new SpecListThree();

    SpecListThree() {
        super(1);
    }

    public final List buildSpecs(ViewGroup it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The option list shows two entries, while ThreeStyleSet accepts any index below the
        // LightType entry count. Radius and intensity both pass through whole percents, which are
        // divided by 100 when written.
        return CollectionsKt.listOf(new SettingItem[]{new OptionListSection(
                it, StringIds.labelLightType, CollectionsKt.listOf(new SelectionItem[]{
                        new SelectionItem(StringIds.optionLightTypeFirst, null, false, 6, null),
                        new SelectionItem(StringIds.optionLightTypeSecond, null, false, 6, null)}), null, ThreeStyleOrdinal.INSTANCE, ThreeStyleSet.INSTANCE, 8,
                null), new SliderItem(it, StringIds.labelAngle, 180, -180, -45, null, ThreeValueGet.INSTANCE, ThreeValueSet.INSTANCE, 32, null), new SliderItem(it, StringIds.labelRadius, 100, 0, 0, null, ThreePercentGet.INSTANCE, ThreePercentXSet.INSTANCE, 32, null), new SliderItem(it, StringIds.labelIntensity, 100, 0, 0, null, ThreePercentYGet.INSTANCE, ThreePercentYSet.INSTANCE, 32, null)});
    }

    @Override
    public Object invoke(Object container) {
        return buildSpecs((ViewGroup) container);
    }
}
