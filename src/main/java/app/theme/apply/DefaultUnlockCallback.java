/*
 * Shared Function0 with no effect: invoke runs the empty invokeVoid and hands back Unit.INSTANCE,
 * so it can fill any unlock callback slot safely.
 */
package app.theme.apply;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultUnlockCallback extends Lambda implements Function0 {
   public static final DefaultUnlockCallback instance = new DefaultUnlockCallback();

   DefaultUnlockCallback() {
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
