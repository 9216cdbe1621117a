/*
 * Grid layout manager whose layout pass catches any Exception from the standard implementation,
 * logs it, and returns instead of propagating it.
 */
package com.elsanor.common.ai_lib.common;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class NpaGridLayoutManager extends GridLayoutManager {
   // Logs and swallows exceptions thrown while laying out children
   @Override
   public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         super.onLayoutChildren(recycler, state);
      } catch (Exception e) {
         Log.e("SafeGridLayoutManager", "onLayoutChildren: ", e);
      }

   }

   public NpaGridLayoutManager(Context context, int spanCount) {
      super(context, spanCount);
   }
}
