/*
 * Answers whether an icon's background shape is anything other than ShapeType.OVAL;
 * IconShapeSliderFactory attaches it to its radius slider.
 */
package app.gauge;

import app.icon2.IconModel;
import app.icon2.IconModel.ShapeType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconNotOvalCheck extends Lambda implements Function1 {
   public static final IconNotOvalCheck INSTANCE    = new IconNotOvalCheck();

   IconNotOvalCheck() {
      super(1);
   }

   public final Boolean isNotOval(IconModel iconModel) {
      Intrinsics.checkNotNullParameter(iconModel, "iconModel");
      boolean notOval;
      // Only OVAL gives FALSE; every other ShapeType entry gives TRUE.
      if (iconModel.getBackground().getShape() != ShapeType.OVAL) {
         notOval = true;
      } else {
         notOval = false;
      }

      return notOval;
   }

   @Override
   public Object invoke(Object iconModel) {
      return this.isNotOval((IconModel)iconModel);
   }
}
