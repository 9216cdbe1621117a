/*
 * Linear layout manager that turns off predictive item animations and turns down every request to
 * scroll a child rectangle into view.
 */
package com.elsanor.common.ai_lib.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ChatLinearLayoutManager extends LinearLayoutManager {
   @Override
   public boolean supportsPredictiveItemAnimations() {
      // False makes RecyclerView skip the extra pre-layout pass used for predictive animations.
      return false;
   }

   // Ignores a child's request to be scrolled into view
   @Override
   public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
      return false;
   }

   /**
    * Both overloads return false, so neither call path scrolls the list and each reports that no
    * scroll happened.
    */
   @Override
   public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
      return false;
   }

   public ChatLinearLayoutManager(Context context) {
      super(context);
   }
}
