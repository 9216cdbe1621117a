/*
 * Default touch-dispatch hook for RootConstraintLayout: it returns false for every event, null
 * included, so the layout falls through to normal ConstraintLayout dispatch.
 */
package com.elsanor.common.ai_lib.ui.views;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class FalseDispatchHandler extends Lambda implements Function1 {
   public static final FalseDispatchHandler INSTANCE = new FalseDispatchHandler();

   FalseDispatchHandler() {
      super(1);
   }

   public final Boolean invoke(MotionEvent event) {
      return false;
   }

   @Override
   public Object invoke(Object event) {
      return invoke((MotionEvent)event);
   }
}
