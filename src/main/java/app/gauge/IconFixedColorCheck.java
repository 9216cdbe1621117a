/*
 * Tests whether an icon's background fill uses ColorType.FIXED_COLOR, giving TRUE only for that
 * type and FALSE for any other; IconColorSliderFactory hands it to the colour picker item.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.ColorType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconFixedColorCheck extends Lambda implements Function1 {
   public static final IconFixedColorCheck INSTANCE    = new IconFixedColorCheck();

   IconFixedColorCheck() {
      super(1);
   }

   public final Boolean isFixedColor(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      boolean fixedColor;
      // An identity comparison is enough here because each enum constant is a single instance.
      if (icon.getBackground().getFill().getColorType() == ColorType.FIXED_COLOR) {
         fixedColor = true;
      } else {
         fixedColor = false;
      }

      return fixedColor;
   }

   @Override
   public Object invoke(Object icon) {
      return this.isFixedColor((IconModel)icon);
   }
}
