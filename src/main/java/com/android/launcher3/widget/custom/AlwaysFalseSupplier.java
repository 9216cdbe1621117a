/*
 * A stateless zero-argument Kotlin function whose shared INSTANCE returns Boolean.FALSE every time
 * it is invoked, for callers that need a Function0 predicate.
 */
package com.android.launcher3.widget.custom;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AlwaysFalseSupplier extends Lambda implements Function0 {
   public static final AlwaysFalseSupplier INSTANCE = new AlwaysFalseSupplier();

   AlwaysFalseSupplier() {
      super(0);
   }

   @Override
   public final Boolean invoke() {
      return Boolean.FALSE;
   }
}
