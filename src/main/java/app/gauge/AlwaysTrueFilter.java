/*
 * Predicate on ShapeStyle that accepts every style, exposed as one shared, stateless INSTANCE
 * usable wherever a one-argument Kotlin function is expected.
 */
package app.gauge;

import app.icon.render.IconShape.ShapeStyle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AlwaysTrueFilter extends Lambda implements Function1 {
   public static final AlwaysTrueFilter INSTANCE    = new AlwaysTrueFilter();

   AlwaysTrueFilter() {
      super(1);
   }

   /**
    * Ignores its argument, so a null style is accepted too.
    */
   public final Boolean accept(ShapeStyle style) {
      return Boolean.TRUE;
   }

   @Override
   public Object invoke(Object style) {
      return this.accept((ShapeStyle)style);
   }
}
