/*
 * Reads the angle of the icon's foreground long shadow as a raw int with no scaling, for the angle
 * slider that IconSliderFactory creates.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconRotationReader extends Lambda implements Function1 {
   public static final IconRotationReader INSTANCE    = new IconRotationReader();

   IconRotationReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return icon.getForeground().getLongShadow().getAngle();
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
