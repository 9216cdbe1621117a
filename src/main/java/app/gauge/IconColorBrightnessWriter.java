/*
 * Returns a copy of an IconModel whose background fill opacity is value / 100, pairing with
 * IconColorBrightnessReader in the opacity slider that IconColorSliderFactory builds.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Background;
import app.icon2.IconModel.IconColor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconColorBrightnessWriter extends Lambda implements Function2 {
   public static final IconColorBrightnessWriter INSTANCE    = new IconColorBrightnessWriter();

   IconColorBrightnessWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      // IconColor mask 11 leaves only bit 2 clear, so only the third argument, value / 100 (40
      // becomes 0.4), is replaced; Background mask 510 replaces only the fill, and IconModel mask
      // 131039 clears only bit 5, swapping in the sixth argument, the background.
      IconColor fill = IconColor.copy$default(iconModel.getBackground().getFill(), 0, null, (float)value / (float)100, null, 11, null);
      // the int before each trailing null is the bitmask of arguments that keep their current values
      return IconModel.copy$default(iconModel, 0, null, null, 0, 0, Background.copy$default(iconModel.getBackground(), fill, null, null, null, 0.0F, 0.0F, 0.0F, null, 0, 510, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
