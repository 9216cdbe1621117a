/*
 * Returns a copy of an IconModel whose background takes the given int, unscaled, as its ninth
 * argument, the slot that IconShapeSliderFactory pairs with IconTintReader.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Background;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconTintWriter extends Lambda implements Function2 {
   public static final IconTintWriter INSTANCE    = new IconTintWriter();

   IconTintWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      // Background mask 255 clears only bit 8, so 45 is stored as 45 with no wrapping; IconModel
      // mask 131039 replaces only the sixth argument, the background.
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      // the int before each trailing null is the bitmask of arguments that keep their current values
      return IconModel.copy$default(iconModel, 0, null, null, 0, 0, Background.copy$default(iconModel.getBackground(), null, null, null, null, 0.0F, 0.0F, 0.0F, null, value, 255, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
