/*
 * Reads the first colour component of the icon's background fill as a raw int with no scaling, for
 * the colour picker whose writer is IconColorIndexWriter.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconColorReader extends Lambda implements Function1 {
   public static final IconColorReader INSTANCE    = new IconColorReader();

   IconColorReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return icon.getBackground().getFill().getColor1();
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
