/*
 * Returns a copy of an IconModel whose background's seventh argument is set from an integer
 * divided by 100, paired with IconOpacityReader in IconShapeSliderFactory.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Background;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconOpacityWriter extends Lambda implements Function2 {
   public static final IconOpacityWriter INSTANCE    = new IconOpacityWriter();

   IconOpacityWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      // Background mask 447 clears only bit 6, so the seventh argument receives value / 100 (30
      // becomes 0.3); IconModel mask 131039 swaps in only the new background.
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      // the int before each trailing null is the bitmask of arguments that keep their current values
      return IconModel.copy$default(iconModel, 0, null, null, 0, 0, Background.copy$default(iconModel.getBackground(), null, null, null, null, 0.0F, 0.0F, (float)value / (float)100, null, 0, 447, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
