/*
 * Switches an icon's background fill to the ColorType at the given index, and returns the input
 * model itself when the index is out of range.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Background;
import app.icon2.IconModel.ColorType;
import app.icon2.IconModel.IconColor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconColorModeWriter extends Lambda implements Function2 {
   public static final IconColorModeWriter INSTANCE    = new IconColorModeWriter();

   IconColorModeWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      // A value of -1, or one equal to the entry count, skips the copy, so a bad index never
      // throws. Inside the branch, IconColor mask 7 replaces only the fourth argument, the
      // ColorType looked up by index, and masks 510 and 131039 swap in only the new fill and the
      // new background.
      if (0 <= value && value < ColorType.getEntries().size()) {
         // the int before each trailing null is the bitmask of arguments that keep their current values
         iconModel = IconModel.copy$default(iconModel, 0, null, null, 0, 0, Background.copy$default(iconModel.getBackground(), IconColor.copy$default(iconModel.getBackground().getFill(), 0, null, 0.0F, (ColorType)ColorType.getEntries().get(value), 7, null), null, null, null, 0.0F, 0.0F, 0.0F, null, 0, 510, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
      }

      return iconModel;
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
