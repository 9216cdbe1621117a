/*
 * Returns a copy of an IconModel whose background shape is the ShapeType at the given index, or
 * the current shape when the index is out of range.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.Background;
import app.icon2.IconModel.ShapeType;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconShapeWriter extends Lambda implements Function2 {
   public static final IconShapeWriter INSTANCE    = new IconShapeWriter();

   IconShapeWriter() {
      super(2);
   }

   public final IconModel withValue(IconModel iconModel, int value) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      boolean inRange;
      // Valid indices run from 0 up to one less than the entry count, so -1 fails this test.
      if (0 <= value && value < ShapeType.getEntries().size()) {
         inRange = true;
      } else {
         inRange = false;
      }

      // Background mask 383 clears only bit 7, so the chosen shape fills the eighth argument;
      // IconModel mask 131039 swaps in only the background.
      ShapeType shape;
      if (inRange) {
         shape = (ShapeType)ShapeType.getEntries().get(value);
      } else {
         // Falling back to the current shape still makes a fresh copy with the same content,
         // rather than returning the input object.
         shape = iconModel.getBackground().getShape();
      }

      // the int before each trailing null is the bitmask of arguments that keep their current values
      return IconModel.copy$default(iconModel, 0, null, null, 0, 0, Background.copy$default(iconModel.getBackground(), null, null, null, null, 0.0F, 0.0F, 0.0F, shape, 0, 383, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
   }

   @Override
   public Object invoke(Object iconModel, Object value) {
      return this.withValue((IconModel)iconModel, ((Number)value).intValue());
   }
}
