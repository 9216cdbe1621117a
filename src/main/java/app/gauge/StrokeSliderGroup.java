/*
 * A single-instance factory that builds the stroke editor for a ViewGroup: a color picker, a
 * stroke width slider and an opacity slider. Each slider pairs a getter that scales the stored
 * float by 100 with a setter that divides by 100.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.resources.ids.StringIds;

final class StrokeSliderGroup extends Lambda implements Function1 {
    public static final StrokeSliderGroup INSTANCE = new StrokeSliderGroup();

    StrokeSliderGroup() {
        super(1);
    }

    public final List createSliders(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "it");
        // As in the other slider groups, mask 48 defaults the fifth and sixth arguments. Mask 32
        // defaults only the sixth, leaving the opacity slider's explicit 100 in force.
        return CollectionsKt.listOf(new SettingItem[]{new ColorPickerItem(viewGroup, StringIds.color, null, IconStrokeWidthReader.INSTANCE, StrokeColorSetter.INSTANCE, 4, null), new SliderItem(viewGroup, StringIds.strokeWidth, 100, 0, 0, null, StrokeWidthGetter.INSTANCE, StrokeWidthSetter.INSTANCE, 48, null), new SliderItem(viewGroup, StringIds.opacity, 100, 0, 100, null, StrokeOpacityGetter.INSTANCE, StrokeOpacitySetter.INSTANCE, 32, null)});
    }

    @Override
    public Object invoke(Object viewGroup) {
        return createSliders((ViewGroup) viewGroup);
    }
}
