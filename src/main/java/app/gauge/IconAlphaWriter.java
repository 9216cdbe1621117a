/*
 * Produces a changed copy of an IconModel in which only the foreground long shadow's opacity slot
 * is replaced by an integer percentage divided by 100.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Foreground;
import app.icon2.IconModel.LongShadow;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconAlphaWriter extends Lambda implements Function2 {
   public static final IconAlphaWriter INSTANCE    = new IconAlphaWriter();

   IconAlphaWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      // 75 becomes 0.75, and no range check is made. LongShadow mask 7 keeps the first three
      // arguments and replaces the fourth; Foreground mask 511 replaces only its tenth argument,
      // the new shadow; IconModel mask 131007 clears only bit 6, so only the seventh argument, the
      // foreground, changes.
      LongShadow shadow = LongShadow.copy$default(iconModel.getForeground().getLongShadow(), 0.0F, 0, 0, (float)value / (float)100, 7, null);
      // the int before each trailing null is the bitmask of arguments that keep their current values
      return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, Foreground.copy$default(iconModel.getForeground(), null, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0, shadow, 511, null), null, null, 0L, null, null, null, 0, null, null, null, 131007, null);
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
