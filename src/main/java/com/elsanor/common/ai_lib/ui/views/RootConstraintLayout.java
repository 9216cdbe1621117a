/*
 * A ConstraintLayout that inspects every touch in dispatchTouchEvent before its children see it.
 * It stores the latest event position and detects single taps from a DOWN followed by an UP or
 * CANCEL. Taps are reported through handleSingleTapUp, while a replaceable handleDispatchEvent
 * hook may swallow events. Both hooks start as do-nothing lambdas and can be swapped through the
 * setters. Tap detection runs before the hook is consulted, so it still fires for events the hook
 * swallows.
 */
package com.elsanor.common.ai_lib.ui.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class RootConstraintLayout extends ConstraintLayout {
   /**
    * Overwritten with the coordinates of each dispatched event, whatever its action. The getter
    * returns this same mutable object, so callers see it change in place.
    */
   private final PointF lastTouchDownEvent;
   /**
    * Set on each DOWN and never cleared. It stays null until the first DOWN, which skips tap
    * checks before any press.
    */
   private Point touchDownPoint;
   private long touchDownTime;
   private Function1 handleDispatchEvent;
   private Function1 handleSingleTapUp;

   public RootConstraintLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public RootConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, 0);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public RootConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      Intrinsics.checkNotNullParameter(context, "context");
      this.lastTouchDownEvent = new PointF();
      this.handleDispatchEvent = FalseDispatchHandler.INSTANCE;
      this.handleSingleTapUp = NoOpTapHandler.INSTANCE;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      Point point;
      long action;
      long elapsed;
      if (event != null) {
         // Raw getAction() values are compared, so secondary-pointer events, which carry index
         // bits, never match DOWN, UP or CANCEL. A null event maps to -1 and only resets the last touch to
         // (0,0).
         action = (long)event.getAction();
      } else {
         action = -1L;
      }

      boolean handled = true;
      // A cancelled gesture that ends near its start also counts as a tap.
      if (action != MotionEvent.ACTION_DOWN) {
         // A short touch that ends close to where it started counts as a single tap.
         if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            point = this.touchDownPoint;
            if (point != null) {
               float downCoordinate = (float)point.x;
               float currentCoordinate = event.getX();
               // Example: a DOWN at (100,200) and an UP at (109.5,191) give differences of 9.5 and
               // 9, both under 10 px, so the position passes. A difference of exactly 10 fails.
               if (Math.abs(downCoordinate - currentCoordinate) < 10.0F) {
                  downCoordinate = (float)point.y;
                  currentCoordinate = event.getY();
                  if (Math.abs(downCoordinate - currentCoordinate) < 10.0F) {
                     elapsed = System.currentTimeMillis() - this.touchDownTime;
                     boolean withinTapTimeout;
                     // The window runs from 0 to 500 ms inclusive; a DOWN at 1000 and an UP at
                     // 1400 give 400, a tap. A negative result, such as after a wall-clock change,
                     // counts as no tap.
                     if (0L <= elapsed && elapsed < 501L) {
                        withinTapTimeout = true;
                     } else {
                        withinTapTimeout = false;
                     }

                     if (withinTapTimeout) {
                        // The callback receives the stored DOWN position, not where the finger
                        // lifted.
                        this.handleSingleTapUp.invoke(point);
                     }
                  }
               }
            }
         }
      } else {
         point = new Point((int)event.getX(), (int)event.getY());
         this.touchDownPoint = point;
         this.touchDownTime = System.currentTimeMillis();
      }

      PointF lastTouch = this.lastTouchDownEvent;
      float x;
      if (event != null) {
         x = event.getX();
      } else {
         x = 0.0F;
      }

      float y;
      if (event != null) {
         y = event.getY();
      } else {
         y = 0.0F;
      }

      lastTouch.set(x, y);
      // When the hook returns true, the layout returns true without calling super, so child views
      // never receive that event.
      if (!((Boolean)this.handleDispatchEvent.invoke(event)).booleanValue()) {
         return super.dispatchTouchEvent(event);
      } else {
         return handled;
      }
   }

   public final Function1 getHandleDispatchEvent() {
      return this.handleDispatchEvent;
   }

   public final Function1 getHandleSingleTapUp() {
      return this.handleSingleTapUp;
   }

   public final PointF getLastTouchDownEvent() {
      return this.lastTouchDownEvent;
   }

   public final void setHandleDispatchEvent(Function1 handler) {
      Intrinsics.checkNotNullParameter(handler, "<set-?>");
      this.handleDispatchEvent = handler;
   }

   public final void setHandleSingleTapUp(Function1 handler) {
      Intrinsics.checkNotNullParameter(handler, "<set-?>");
      this.handleSingleTapUp = handler;
   }
}
