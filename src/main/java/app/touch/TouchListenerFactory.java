/*
 * Wraps a view's touch handling so that an EventMapping is dispatched when a touch on the host
 * view is released, without losing the listener the view already had. create builds a
 * MappedTouchListener, which captures the previous listener from ListenerHelper at that moment.
 * Its onTouch first dispatches through MappingHandler on release, then forwards every event to
 * that previous listener and returns its answer. Views are held weakly, so once either is
 * collected the mapping stops firing while forwarding continues.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import app.crash.CrashReporter;

import app.mapping.ListenerHelper;

import app.mapping.EventMapping;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class TouchListenerFactory {
   public static final TouchListenerFactory INSTANCE = new TouchListenerFactory();

   private TouchListenerFactory() {
   }

   /**
    * Returns null in two cases: when CrashReporter.isDisabled is true for this class, or when
    * building the listener throws, in which case the Throwable goes to CrashReporter.logError.
    * Callers must check for null before setting the result on a view.
    */
   public static final TouchListenerFactory.MappedTouchListener create(EventMapping mapping, View rootView, View hostView) {
      if (CrashReporter.isDisabled(TouchListenerFactory.class)) {
         return null;
      } else {
         TouchListenerFactory.MappedTouchListener listener;
         try {
            Intrinsics.checkNotNullParameter(mapping, "mapping");
            Intrinsics.checkNotNullParameter(rootView, "rootView");
            Intrinsics.checkNotNullParameter(hostView, "hostView");
            listener = new TouchListenerFactory.MappedTouchListener(mapping, rootView, hostView);
         } catch (Throwable error) {
            CrashReporter.logError(error, TouchListenerFactory.class);
            return null;
         }

         return listener;
      }
   }

   // Dispatches the mapping when a touch is released, then defers to the host view's previous touch listener.
   public static final class MappedTouchListener implements OnTouchListener {
      private final EventMapping mapping;
      /**
       * Weak references let the listener stay registered without keeping the host or root view
       * reachable.
       */
      private final WeakReference hostViewRef;
      private final WeakReference rootViewRef;
      /**
       * Captured once in the constructor, so a listener set on the host view afterwards is not
       * forwarded to.
       */
      private final OnTouchListener existingListener;
      private boolean attached;

      public MappedTouchListener(EventMapping mapping, View rootView, View hostView) {
         super();
         Intrinsics.checkNotNullParameter(mapping, "mapping");
         Intrinsics.checkNotNullParameter(rootView, "rootView");
         Intrinsics.checkNotNullParameter(hostView, "hostView");
         this.mapping = mapping;
         this.hostViewRef = new WeakReference(hostView);
         this.rootViewRef = new WeakReference(rootView);
         this.existingListener = ListenerHelper.getExistingListener(hostView);
         this.attached = true;
      }

      public final boolean getAttached() {
         return this.attached;
      }

      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
         Intrinsics.checkNotNullParameter(view, "view");
         Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
         View rootView = (View)this.rootViewRef.get();
         View hostView = (View)this.hostViewRef.get();
         // 1 is MotionEvent.ACTION_UP, so down and move events never dispatch; if either view has
         // been collected, the release is ignored.
         if (rootView != null && hostView != null && motionEvent.getAction() == 1) {
            MappingHandler.dispatch(this.mapping, rootView, hostView);
         }

         // Forwarding happens for every action, including a release that just dispatched; the
         // result is true only when a previous listener exists and consumes the event, otherwise
         // false lets the view's own touch handling run.
         OnTouchListener previous = this.existingListener;
         boolean handled;
         if (previous != null && previous.onTouch(view, motionEvent)) {
            handled = true;
         } else {
            handled = false;
         }

         return handled;
      }
   }
}
