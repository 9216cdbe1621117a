/*
 * Reports the icon background's ShapeType as its enum ordinal, the integer that IconShapeWriter
 * accepts back as an index into ShapeType entries.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconShapeReader extends Lambda implements Function1 {
   public static final IconShapeReader INSTANCE    = new IconShapeReader();

   IconShapeReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return icon.getBackground().getShape().ordinal();
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
