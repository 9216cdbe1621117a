/*
 * Maps each ShapeStyle to a new renderer instance through one shared factory object.
 */
package app.icon.render;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class ShapeFactory {

   public static final ShapeFactory INSTANCE = new ShapeFactory();

   private ShapeFactory() {
   }

   public final IconShape create(IconShape.ShapeStyle style) {
      Intrinsics.checkNotNullParameter(style, "style");
      IconShape it;
      // Switches on the ordinal, so the cases follow the enum's declaration order, and reordering
      // ShapeStyle changes which class each style gets. The default throws for any ordinal without
      // a case.
      switch (style.ordinal()) {
         case 0:
            it = new AdaptiveShape();
            break;
         case 1:
            it = new NonAdaptiveShape();
            break;
         case 2:
            it = new TintRenderer();
            break;
         case 3:
            it = new TextRenderer();
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }
      return it;
   }
}
