/*
 * Reports which ColorType the icon's background fill uses as its enum ordinal, the same integer
 * that IconColorModeWriter accepts as an index into ColorType entries.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconColorModeReader extends Lambda implements Function1 {
   public static final IconColorModeReader INSTANCE    = new IconColorModeReader();

   IconColorModeReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return icon.getBackground().getFill().getColorType().ordinal();
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
