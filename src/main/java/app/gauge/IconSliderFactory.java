/*
 * Builds four setting items for the icon's foreground long shadow: a colour picker and sliders
 * labelled opacity, angle and radius, each joining a reader with the writer for the same shadow
 * slot.
 */
package app.gauge;

import android.view.ViewGroup;

import app.resources.ids.StringIds;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconSliderFactory extends Lambda implements Function1 {
   public static final IconSliderFactory INSTANCE    = new IconSliderFactory();

   IconSliderFactory() {
      super(1);
   }

   public final List createSliders(ViewGroup it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // Opacity and radius work in hundredths, so 100 means 1.0; the angle slider passes 180 and
      // -180, and its values are stored unscaled.
      return CollectionsKt.listOf(new SettingItem[]{new ColorPickerItem(it, StringIds.color, null, IconSizeReader.INSTANCE, IconPaddingWriter.INSTANCE, 4, null), new SliderItem(it, StringIds.opacity, 100, 0, 100, null, IconAlphaReader.INSTANCE, IconAlphaWriter.INSTANCE, 32, null), new SliderItem(it, StringIds.angle, 180, -180, 0, null, IconRotationReader.INSTANCE, IconRotationWriter.INSTANCE, 48, null), new SliderItem(it, StringIds.radius, 200, 0, 0, null, IconScaleReader.INSTANCE, IconScaleWriter.INSTANCE, 48, null)});
   }

   @Override
   public Object invoke(Object container) {
      return this.createSliders((ViewGroup)container);
   }
}
