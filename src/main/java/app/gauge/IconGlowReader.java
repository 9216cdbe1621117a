/*
 * Reads the icon background's scale as an integer percentage, truncating, so a scale of 1.5 reads
 * as 150.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconGlowReader extends Lambda implements Function1 {
   public static final IconGlowReader INSTANCE    = new IconGlowReader();

   IconGlowReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return (int)(icon.getBackground().getScale() * (float)100);
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
