/*
 * Reads the first colour component of the icon background's stroke as a raw int, the stroke's
 * counterpart of what IconColorReader reads from the fill.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconStrokeWidthReader extends Lambda implements Function1 {
   public static final IconStrokeWidthReader INSTANCE    = new IconStrokeWidthReader();

   IconStrokeWidthReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return icon.getBackground().getStroke().getColor1();
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
