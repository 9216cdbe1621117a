package app.theme.apply;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared Function0 whose invoke does nothing and returns Unit.INSTANCE. ThemeApplyDialog2.onDestroy
 * installs it as onFreeWithAd.
 */
final class ClearApplyCallback extends Lambda implements Function0 {
   public static final ClearApplyCallback instance = new ClearApplyCallback();

   ClearApplyCallback() {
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
