/*
 * Filter function on ShapeStyle that always answers TRUE; the shared INSTANCE lets one stateless
 * object be reused.
 */
package app.gauge;

import app.icon.render.IconShape.ShapeStyle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DefaultEnabledFilter extends Lambda implements Function1 {
   public static final DefaultEnabledFilter INSTANCE    = new DefaultEnabledFilter();

   DefaultEnabledFilter() {
      super(1);
   }

   public final Boolean accept(ShapeStyle style) {
      // Returns the cached Boolean.TRUE, so no object is allocated per call.
      return Boolean.TRUE;
   }

   @Override
   public Object invoke(Object style) {
      return this.accept((ShapeStyle)style);
   }
}
