/*
 * Builds the shape setting items for a container: a four-entry icon style list, a scale slider and
 * a maxLetters slider.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.resources.ids.StringIds;

final class ShapeControls extends Lambda implements Function1 {
    public static final ShapeControls instance = new ShapeControls();

    ShapeControls() {
        super(1);
    }

    public final List createShapeItems(ViewGroup it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Positions chosen in this list go through ShapeSelectAction, which indexes
        // IconShape.ShapeStyle entries. The entry order must therefore follow that declaration
        // order, and a position past the last style leaves the model unchanged. Mask 8 leaves the
        // fourth argument at its default.
        OptionListSection optionListSection = new OptionListSection(it, StringIds.iconStyle,
                kotlin.collections.CollectionsKt.listOf(new SelectionItem[]{new SelectionItem(StringIds.firstStyleOption, null, false, 6, null), new SelectionItem(StringIds.secondStyleOption, null, false, 6, null), new SelectionItem(StringIds.thirdStyleOption, null, false, 6, null), new SelectionItem(StringIds.fourthStyleOption, null, false, 6, null)}),
                null, FiveStyleOrdinal.INSTANCE, ShapeSelectAction.INSTANCE, 8, null);
        // The scale slider leaves its sixth argument at the default through mask 32. The
        // maxLetters slider uses the full constructor and receives IsTextureChecker in that slot.
        return kotlin.collections.CollectionsKt.listOf(new SettingItem[]{optionListSection, new SliderItem(it, StringIds.scale, 200, 1, 100, null, SizePercentReader.INSTANCE, SizePercentWriter.INSTANCE, 32, null), new SliderItem(it, StringIds.maxLetters, 20, 1, 3, IsTextureChecker.INSTANCE, CornerRadiusReader.INSTANCE, CornerRadiusWriter.INSTANCE)});
    }

    @Override
    public Object invoke(Object container) {
        return createShapeItems((ViewGroup) container);
    }

}
