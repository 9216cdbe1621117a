/*
 * Stateless shared Function0 whose invoke only calls the empty invokeVoid and returns
 * Unit.INSTANCE, leaving callers with a callback that has no effect.
 */
package app.theme.apply;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DismissApplyCallback extends Lambda implements Function0 {
   public static final DismissApplyCallback instance = new DismissApplyCallback();

   DismissApplyCallback() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.invokeVoid();
      return Unit.INSTANCE;
   }

   public final void invokeVoid() {
   }
}
