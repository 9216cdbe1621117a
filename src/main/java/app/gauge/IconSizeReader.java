/*
 * Reads the colour int of the icon's foreground long shadow, unscaled, for the colour picker that
 * IconSliderFactory builds with IconPaddingWriter.
 */
package app.gauge;

import app.icon2.IconModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconSizeReader extends Lambda implements Function1 {
   public static final IconSizeReader INSTANCE    = new IconSizeReader();

   IconSizeReader() {
      super(1);
   }

   public final Integer readValue(IconModel icon) {
      Intrinsics.checkNotNullParameter(icon, "icon");
      return icon.getForeground().getLongShadow().getColor();
   }

   @Override
   public Object invoke(Object icon) {
      return this.readValue((IconModel)icon);
   }
}
