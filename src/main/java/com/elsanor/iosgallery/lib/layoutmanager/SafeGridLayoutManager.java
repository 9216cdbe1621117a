package com.elsanor.iosgallery.lib.layoutmanager;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class SafeGridLayoutManager extends GridLayoutManager {
   private boolean scrollEnabled = true;

   public SafeGridLayoutManager(Context context, int spanCount) {
      super(context, spanCount);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   // Layout failures are logged instead of crashing the app.
   @Override
   public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      // A failed layout pass is logged and dropped, leaving the children as that pass left them.
      // Only Exception is caught, so an Error still propagates.
      try {
         super.onLayoutChildren(recycler, state);
      } catch (Exception e) {
         Log.e("SafeGridLayoutManager", "onLayoutChildren: ", e);
      }

   }

   // GridLayoutManager refuses stack-from-end; like a failed layout, the request is logged and
   // dropped, so the grid lays out from the top.
   @Override
   public void setStackFromEnd(boolean stackFromEnd) {
      try {
         super.setStackFromEnd(stackFromEnd);
      } catch (UnsupportedOperationException e) {
         Log.e("SafeGridLayoutManager", "setStackFromEnd: ", e);
      }
   }

   /** Turns vertical scrolling off, e.g. for a grid laid out inside a scrolling parent. */
   public final void setScrollEnabled(boolean scrollEnabled) {
      this.scrollEnabled = scrollEnabled;
   }

   @Override
   public boolean canScrollVertically() {
      return scrollEnabled && super.canScrollVertically();
   }
}
