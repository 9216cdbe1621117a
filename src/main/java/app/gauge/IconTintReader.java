/*
 * Reads the icon background's rotate value as a raw int with no scaling, for the rotation slider
 * that IconShapeSliderFactory builds.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconTintReader extends Lambda implements Function1 {
   public static final IconTintReader INSTANCE    = new IconTintReader();

   IconTintReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return icon.getBackground().getRotate();
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
