/*
 * Reads the opacity of an icon's foreground long shadow and reports it as an integer percentage,
 * through a typed readValue and the generic invoke.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconAlphaReader extends Lambda implements Function1 {
   public static final IconAlphaReader INSTANCE    = new IconAlphaReader();

   IconAlphaReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      // Scales by 100 and then truncates toward zero, so an opacity of 0.5 gives 50.
      return (int)(icon.getForeground().getLongShadow().getOpacity() * (float)100);
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
