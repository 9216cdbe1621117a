/*
 * Predicate over ShapeStyle values whose result is TRUE for every style, reachable through invoke
 * as a generic Function1 and through accept with a typed parameter.
 */
package app.gauge;

import app.icon.render.IconShape.ShapeStyle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DefaultVisibilityFilter extends Lambda implements Function1 {
   public static final DefaultVisibilityFilter INSTANCE    = new DefaultVisibilityFilter();

   DefaultVisibilityFilter() {
      super(1);
   }

   public final Boolean accept(ShapeStyle style) {
      return Boolean.TRUE;
   }

   @Override
   public Object invoke(Object style) {
      return this.accept((ShapeStyle)style);
   }
}
