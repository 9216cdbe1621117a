/*
 * Returns a copy of an IconModel whose background's fifth argument is value / 100, the slot that
 * IconGlowSliderFactory pairs with the scale read by IconGlowReader.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Background;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconGlowWriter extends Lambda implements Function2 {
   public static final IconGlowWriter INSTANCE    = new IconGlowWriter();

   IconGlowWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      // Background mask 495 clears only bit 4, so 150 becomes 1.5 in the fifth argument; IconModel
      // mask 131039 replaces only the sixth argument, the background.
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      // the int before each trailing null is the bitmask of arguments that keep their current values
      return IconModel.copy$default(iconModel, 0, null, null, 0, 0, Background.copy$default(iconModel.getBackground(), null, null, null, null, (float)value / (float)100, 0.0F, 0.0F, null, 0, 495, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
