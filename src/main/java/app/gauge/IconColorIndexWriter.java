/*
 * Returns a copy of an IconModel whose background fill takes the given integer, unscaled, as its
 * first colour component, which IconColorReader later reports as color1; IconColorSliderFactory
 * wires the pair into its colour picker.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Background;
import app.icon2.IconModel.IconColor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconColorIndexWriter extends Lambda implements Function2 {
   public static final IconColorIndexWriter INSTANCE    = new IconColorIndexWriter();

   IconColorIndexWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      // IconColor mask 14 clears only bit 0, so only the first argument, value, is applied and the
      // other three stay; masks 510 and 131039 then swap in only the new fill and the new
      // background.
      IconColor fill = IconColor.copy$default(iconModel.getBackground().getFill(), value, null, 0.0F, null, 14, null);
      // the int before each trailing null is the bitmask of arguments that keep their current values
      return IconModel.copy$default(iconModel, 0, null, null, 0, 0, Background.copy$default(iconModel.getBackground(), fill, null, null, null, 0.0F, 0.0F, 0.0F, null, 0, 510, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
