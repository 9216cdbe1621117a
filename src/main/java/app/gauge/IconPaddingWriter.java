/*
 * Returns a copy of an IconModel whose foreground long shadow takes the given int, unscaled, as
 * its third argument; IconSliderFactory pairs it with IconSizeReader, which reads the shadow's
 * colour.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Foreground;
import app.icon2.IconModel.LongShadow;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconPaddingWriter extends Lambda implements Function2 {
   public static final IconPaddingWriter INSTANCE    = new IconPaddingWriter();

   IconPaddingWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      // LongShadow mask 11 clears only bit 2, so the other three arguments keep their values;
      // Foreground mask 511 and IconModel mask 131007 then replace only the shadow and the
      // foreground.
      LongShadow shadow = LongShadow.copy$default(iconModel.getForeground().getLongShadow(), 0.0F, 0, value, 0.0F, 11, null);
      // the int before each trailing null is the bitmask of arguments that keep their current values
      return IconModel.copy$default(iconModel, 0, null, null, 0, 0, null, Foreground.copy$default(iconModel.getForeground(), null, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0, shadow, 511, null), null, null, 0L, null, null, null, 0, null, null, null, 131007, null);
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
