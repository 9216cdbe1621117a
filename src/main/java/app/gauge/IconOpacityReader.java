/*
 * Reads the icon background's radius as an integer percentage, so a radius of 0.25 gives 25;
 * IconShapeSliderFactory uses it for its radius slider.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconOpacityReader extends Lambda implements Function1 {
   public static final IconOpacityReader INSTANCE    = new IconOpacityReader();

   IconOpacityReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return (int)(icon.getBackground().getRadius() * (float)100);
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
