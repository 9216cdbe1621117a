/*
 * Reads the opacity of an icon's background fill colour as a whole-number percentage, so 0.25
 * becomes 25 and any fractional part is dropped.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconColorBrightnessReader extends Lambda implements Function1 {
   public static final IconColorBrightnessReader INSTANCE    = new IconColorBrightnessReader();

   IconColorBrightnessReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return (int)(icon.getBackground().getFill().getOpacity() * (float)100);
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
