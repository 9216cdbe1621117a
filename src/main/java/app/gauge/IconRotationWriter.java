/*
 * Returns a copy of an IconModel whose foreground long shadow takes the given int, unscaled, as
 * its second argument, the slot that IconSliderFactory pairs with the angle read by
 * IconRotationReader.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Foreground;
import app.icon2.IconModel.LongShadow;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconRotationWriter extends Lambda implements Function2 {
   public static final IconRotationWriter INSTANCE    = new IconRotationWriter();

   IconRotationWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      // LongShadow mask 13 clears only bit 1, so -90 is stored as -90 with no range check;
      // Foreground mask 511 and IconModel mask 131007 swap in only the new shadow and the new
      // foreground.
      LongShadow shadow = LongShadow.copy$default(iconModel.getForeground().getLongShadow(), 0.0F, value, 0, 0.0F, 13, null);
      // the int before each trailing null is the bitmask of arguments that keep their current values
      return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, Foreground.copy$default(iconModel.getForeground(), null, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0, shadow, 511, null), null, null, 0L, null, null, null, 0, null, null, null, 131007, null);
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
