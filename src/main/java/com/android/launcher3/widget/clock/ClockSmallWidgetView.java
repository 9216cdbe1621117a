/*
 * Implements the single-dial analog clock: it inflates one face with second, minute and hour
 * hands, registers the face for tinting, and on each tick rotates the hands to the current time.
 */
package com.android.launcher3.widget.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ClockSmallWidgetView extends AbstractClockWidgetView {
   private final ImageView secondHandle;
   private final ImageView minuteHandle;
   private final ImageView hourHandle;

   public ClockSmallWidgetView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      LayoutInflater.from(this.getContext()).inflate(2131624089, this, true);
      // The list is cleared first so that the one face is never registered twice.
      this.getClockFaces().clear();
      List<ImageView> clockFaces = this.getClockFaces();
      View clockImage = this.findViewById(2131427688);
      Intrinsics.checkNotNullExpressionValue(clockImage, "findViewById(R.id.clock_image)");
      // Once registered here, the face is tinted or cleared by
      // AbstractClockWidgetView.updateBackground.
      clockFaces.add((ImageView)clockImage);
      this.secondHandle = (ImageView)this.findViewById(2131428685);
      this.minuteHandle = (ImageView)this.findViewById(2131428358);
      this.hourHandle = (ImageView)this.findViewById(2131428112);
   }

   @Override
   protected void updateClockHands() {
      ImageView secondHandle = this.secondHandle;
      Intrinsics.checkNotNullExpressionValue(secondHandle, "secondHandle");
      ImageView minuteHandle = this.minuteHandle;
      Intrinsics.checkNotNullExpressionValue(minuteHandle, "minuteHandle");
      ImageView hourHandle = this.hourHandle;
      Intrinsics.checkNotNullExpressionValue(hourHandle, "hourHandle");
      // Mask 8 marks currentTime as omitted, so the 0L is replaced with
      // System.currentTimeMillis().
      updateTime$default(this, secondHandle, minuteHandle, hourHandle, 0L, 8, null);
   }

   @Override
   protected Bitmap getBorderBackground() {
      Bitmap backgroundBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), 2131232167);
      Intrinsics.checkNotNullExpressionValue(backgroundBitmap, "decodeResource(context.r\u2026.widget_background_small)");
      return backgroundBitmap;
   }
}
