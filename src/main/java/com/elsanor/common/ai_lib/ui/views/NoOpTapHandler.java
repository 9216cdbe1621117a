/*
 * Default single-tap callback for RootConstraintLayout. It accepts the tap point, rejects null
 * through the Kotlin parameter check and does nothing else, returning Unit from the generic
 * invoke.
 */
package com.elsanor.common.ai_lib.ui.views;

import kotlin.Unit;

import android.graphics.Point;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpTapHandler extends Lambda implements Function1 {
   public static final NoOpTapHandler INSTANCE = new NoOpTapHandler();

   NoOpTapHandler() {
      super(1);
   }

   public final void invoke(Point it) {
      Intrinsics.checkNotNullParameter(it, "it");
   }

   @Override
   public Object invoke(Object point) {
      invoke((Point)point);
      return Unit.INSTANCE;
   }
}
