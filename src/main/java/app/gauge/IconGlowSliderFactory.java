/*
 * Creates a one-item list holding a scale slider for the icon background, read through
 * IconGlowReader and written through IconGlowWriter.
 */
package app.gauge;

import android.view.ViewGroup;

import app.resources.ids.StringIds;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconGlowSliderFactory extends Lambda implements Function1 {
   public static final IconGlowSliderFactory INSTANCE    = new IconGlowSliderFactory();

   IconGlowSliderFactory() {
      super(1);
   }

   public final List createSliders(ViewGroup it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // Values are in hundredths of scale, so 100 here stands for a scale of 1.0 and 200 for 2.0.
      return CollectionsKt.listOf(new SliderItem(it, StringIds.scale, 200, 1, 100, null, IconGlowReader.INSTANCE, IconGlowWriter.INSTANCE, 32, null));
   }

   @Override
   public Object invoke(Object container) {
      return this.createSliders((ViewGroup)container);
   }
}
