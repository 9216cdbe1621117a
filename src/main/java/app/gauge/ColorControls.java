/*
 * Builds the three color setting items for a container view: a two-entry color type list, a color
 * picker and an opacity slider. Each item reads and writes the IconModel fill through reader and
 * writer lambdas from this package, so the UI never touches the model directly.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.resources.ids.StringIds;

final class ColorControls extends Lambda implements Function1 {
    public static final ColorControls instance = new ColorControls();

    ColorControls() {
        super(1);
    }

    public final List createColorItems(ViewGroup it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The list position is read and written as a ColorType ordinal, so these two
        // SelectionItems must stay in ColorType declaration order. Mask 6 gives each item no
        // drawable and isPro false. Mask 8 leaves the fourth argument at its default, so the null
        // passed there is not used.
        OptionListSection optionListSection = new OptionListSection(it, StringIds.colorType,
                kotlin.collections.CollectionsKt.listOf(new SelectionItem[]{new SelectionItem(StringIds.firstColorType, null, false, 6, null), new SelectionItem(StringIds.secondColorType, null, false, 6, null)}),
                null, ColorModeIndexReader.INSTANCE, ColorModeIndexWriter.INSTANCE, 8, null);
        // Mask 32 leaves the slider's sixth argument at its default. The color picker takes
        // IsFixedColorChecker as a model predicate alongside its reader and writer.
        return kotlin.collections.CollectionsKt.listOf(new SettingItem[]{optionListSection, new ColorPickerItem(it, StringIds.color, IsFixedColorChecker.INSTANCE, ColorIntReader.INSTANCE, ColorIntWriter.INSTANCE), new SliderItem(it, StringIds.opacity, 100, 0, 100, null, ColorOpacityReader.INSTANCE, ColorOpacityWriter.INSTANCE, 32, null)});
    }

    @Override
    public Object invoke(Object container) {
        return createColorItems((ViewGroup) container);
    }

}
