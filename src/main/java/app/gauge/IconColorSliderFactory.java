/*
 * Builds, for a given ViewGroup, three setting items that edit the background fill: a colour-type
 * choice, a colour picker and an opacity slider. Each item is given a reader that pulls an int
 * from an IconModel and a writer that returns an updated copy, so an edit produces a new model
 * instead of changing the old one.
 */
package app.gauge;

import android.view.ViewGroup;

import app.resources.ids.StringIds;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconColorSliderFactory extends Lambda implements Function1 {
   public static final IconColorSliderFactory INSTANCE    = new IconColorSliderFactory();

   IconColorSliderFactory() {
      super(1);
   }

   public final List createSliders(ViewGroup it) {
      Intrinsics.checkNotNullParameter(it, "it");
      int label = StringIds.colorType;
      int fixedColorLabel = StringIds.fixedColor;
      SelectionItem fixedColorOption = new SelectionItem(fixedColorLabel, null, false, 6, null);
      // The array is filled out of order: index 0 holds the auto-colour option and index 1 the
      // fixed-colour option, and IconColorModeWriter treats the same integers as indices into
      // ColorType entries.
      SelectionItem[] options = new SelectionItem[2];
      options[1] = fixedColorOption;
      int autoColorLabel = StringIds.autoColor;
      options[0] = new SelectionItem(autoColorLabel, null, false, 6, null);
      List optionList = CollectionsKt.listOf(options);
      IconColorModeReader modeReader = IconColorModeReader.INSTANCE;
      IconColorModeWriter modeWriter = IconColorModeWriter.INSTANCE;
      OptionListSection modeSection = new OptionListSection(it, label, optionList, null, modeReader, modeWriter, 8, null);
      int colorLabel = StringIds.color;
      // IconFixedColorCheck is passed to the picker; it is TRUE only when the fill's colour type
      // is FIXED_COLOR.
      ColorPickerItem colorPicker = new ColorPickerItem(it, colorLabel, IconFixedColorCheck.INSTANCE, IconColorReader.INSTANCE, IconColorIndexWriter.INSTANCE);
      // The reader reports fill opacity times 100, so an opacity of 1.0 shows as 100, the same
      // number passed here.
      SettingItem opacitySlider = new SliderItem(it, StringIds.opacity, 100, 0, 100, null, IconColorBrightnessReader.INSTANCE, IconColorBrightnessWriter.INSTANCE, 32, null);
      return CollectionsKt.listOf(new SettingItem[]{modeSection, colorPicker, opacitySlider});
   }

   @Override
   public Object invoke(Object container) {
      return this.createSliders((ViewGroup)container);
   }
}
