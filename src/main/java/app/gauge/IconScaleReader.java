/*
 * Reads the radius of the icon's foreground long shadow as an integer percentage, truncating, so
 * 1.2 reads as 120.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconScaleReader extends Lambda implements Function1 {
   public static final IconScaleReader INSTANCE    = new IconScaleReader();

   IconScaleReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return (int)(icon.getForeground().getLongShadow().getRadius() * (float)100);
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
