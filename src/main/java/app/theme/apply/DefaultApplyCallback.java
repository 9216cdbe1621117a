/*
 * Shared no-argument callback that does nothing: invoke calls the empty invokeVoid and returns
 * Unit.INSTANCE, so it fits wherever a Function0 is expected.
 */
package app.theme.apply;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultApplyCallback extends Lambda implements Function0 {
   public static final DefaultApplyCallback instance = new DefaultApplyCallback();

   DefaultApplyCallback() {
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
