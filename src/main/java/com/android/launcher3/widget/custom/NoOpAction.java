/*
 * A stateless Kotlin Function0 whose shared INSTANCE does nothing and returns Unit, for places
 * that require a callback when no action is wanted.
 */
package com.android.launcher3.widget.custom;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {
   public static final NoOpAction INSTANCE = new NoOpAction();

   NoOpAction() {
      super(0);
   }

   @Override
   public Object invoke() {
      invokeAction();
      return Unit.INSTANCE;
   }

   public final void invokeAction() {
   }
}
