/*
 * Draws a medium widget with four city clock frames in a row and three lines of text under each
 * frame: the city name, a day label and an hour difference. The constructor inflates the layout
 * and gives the base class four hour, minute and second hand images, one of each per frame.
 * onLayout sizes and places the four frame views. drawOverlay paints each frame's face bitmap and,
 * for each of the first four clock items, the text under its frame. Both use the same geometry:
 * four equal squares across the width inside a side margin, plus a text area 0.4 frames tall.
 */
package com.android.launcher3.widget.clock;

import app.icon2.IconModel;

import app.prefs.TypefaceCache;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.launcher3.feature.clock.ClockItem;
import com.android.launcher3.views.ViewUtils;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.custom.WidgetColorUtilsKt;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClockMediumWidgetView extends BaseClockWidgetView {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Exactly four frames, in left-to-right order, matching the four entries in each hand list and
    * the loop count in drawOverlay.
    */
   private final List<FrameLayout> layoutFrames;
   /**
    * Shared text paint; drawOverlay may lower its size but never raises it again, so a smaller
    * size persists into later draws.
    */
   private final Paint textPaint;

   public ClockMediumWidgetView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      LayoutInflater.from(this.getContext()).inflate(2131624088, this, true);
      // Each list holds four entries, and their positions must line up with layoutFrames and with
      // the clock item index.
      this.setHourImages(CollectionsKt.listOf(new ImageView[]{(ImageView)this.findViewById(2131428107), (ImageView)this.findViewById(2131428108), (ImageView)this.findViewById(2131428109), (ImageView)this.findViewById(2131428110)}));
      this.setMinImages(CollectionsKt.listOf(new ImageView[]{(ImageView)this.findViewById(2131428353), (ImageView)this.findViewById(2131428354), (ImageView)this.findViewById(2131428355), (ImageView)this.findViewById(2131428356)}));
      this.setSecImages(CollectionsKt.listOf(new ImageView[]{(ImageView)this.findViewById(2131428681), (ImageView)this.findViewById(2131428682), (ImageView)this.findViewById(2131428683), (ImageView)this.findViewById(2131428684)}));
      this.layoutFrames = CollectionsKt.listOf(new FrameLayout[]{(FrameLayout)this.findViewById(2131427750), (FrameLayout)this.findViewById(2131427751), (FrameLayout)this.findViewById(2131427752), (FrameLayout)this.findViewById(2131427753)});
      Paint paint = new Paint();
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize((float)this.getContext().getResources().getDimensionPixelSize(2131166177));
      paint.setTypeface(TypefaceCache.getInstance().getTypeface(this.getContext(), 2131296265));
      this.textPaint = paint;
   }

   private final void layoutClockFrames(int widgetWidth, int widgetHeight) {
      int margin = this.getContext().getResources().getDimensionPixelSize(2131165791);
      // Example: width 1000 and margin 20 give (1000 - 40) / 4 = 240 pixels per square frame.
      int frameSize = (widgetWidth - margin * 2) / 4;
      float center = (float)widgetHeight;
      float textHeight = (float)frameSize;
      float textExtraSpace = 0.4F * textHeight;
      // Centres the frame plus the text area vertically: with height 500 the result is (500 - 240
      // - 96 - 20) / 2 = 72.
      float frameY = (center - textHeight - textExtraSpace - (float)margin) / 2F;
      Iterator<FrameLayout> iterator = this.layoutFrames.iterator();

      while(iterator.hasNext()) {
         FrameLayout frame = iterator.next();
         ViewUtils.setSize(frame, frameSize, frameSize);
         ViewUtils.setMargins(frame, -1, (int)frameY, -1, -1);
         // Setting the layout params again makes the frame request a new layout with the size and
         // margin just changed.
         frame.setLayoutParams(frame.getLayoutParams());
      }

   }

   @Override
   protected void setUpdatesEnabled(boolean enable) {
      // On enable, the background and face tint are also recomputed at the current size, so icon
      // model changes show once ticking resumes.
      super.setUpdatesEnabled(enable);
      if (enable) {
         this.updateBackground(this.getWidth(), this.getHeight());
      }

   }

   @Override
   protected void drawOverlay(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      super.drawOverlay(canvas);
      // Left edge of the current frame; advances by one frame width per iteration
      int frameLeft = this.getContext().getResources().getDimensionPixelSize(2131165791);
      int frameSize = (this.getWidth() - frameLeft * 2) / 4;
      float frameSizeF = (float)frameSize;
      float textAreaHeight = 0.4F * frameSizeF;
      // Uses the same formula as layoutClockFrames, so the drawn faces land exactly behind the
      // frame views.
      float availableHeight = (float)(this.getHeight() - frameSize) - textAreaHeight - (float)frameLeft;
      float spacing = availableHeight / 2F;
      // Decoded again on every draw and recycled at the end of the loop, so it must not be kept
      // past this method.
      Bitmap baseBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), 2131231192);
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      // The result is stored as backgroundColor but is used as the city-name text color;
      // accentTextColor below is derived from the accent resource against it.
      int backgroundColor = WidgetColorUtilsKt.getTextColorForBackground$default(context, this.getIconModel(), 2131100642, 0, 0, 12, null);
      int accentColor = ContextCompat.getColor(this.getContext(), 2131099924);
      int accentTextColor = WidgetColorUtilsKt.resolveTextColorOnBackground(this.getIconModel(), accentColor, backgroundColor);

      for(int i = 0; i < 4; ++i) {
         int y = (int)spacing;
         Rect src = new Rect(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());
         int frameRight = frameLeft + frameSize;
         int frameBottom = y + frameSize;
         Rect dest = new Rect(frameLeft, y, frameRight, frameBottom);
         Paint paint = new Paint();
         IconModel iconModel = this.getIconModel();
         // The face bitmap is tinted only for simple-style icon models; otherwise it is drawn with
         // a plain paint.
         if (iconModel != null && WidgetColorUtilsKt.usesSimpleStyle(iconModel)) {
            WidgetColorUtilsKt.applyTintToPaint(paint, this.getColorMatrix(), iconModel.getForeground().getFill().getColor1(), iconModel.getForeground().getFill().getOpacity());
         }

         canvas.drawBitmap(baseBitmap, src, dest, paint);
         // Frames beyond the number of clock items get a face but no text, and items after the
         // fourth are never shown.
         if (i >= 0 && i < this.getClockItems().size()) {
            ClockItem cityInfo = (ClockItem)this.getClockItems().get(i);
            // Caps the size so that three lines fit in the text area: with a 96-pixel area the cap
            // is (96 - 4) / 3, about 30.7.
            if (this.textPaint.getTextSize() > (textAreaHeight - 4.0F) / 3F) {
               this.textPaint.setTextSize((textAreaHeight - 4.0F) / 3.0F);
            }

            // The baseline of the city name is the frame bottom, plus half the leftover space in
            // the text area, plus one text height.
            int cityTextY = frameBottom;
            float remainingSpace = textAreaHeight - this.textPaint.getTextSize() * 3F;
            int verticalPadding = Integer.max(0, (int)(remainingSpace / 2F));
            cityTextY += verticalPadding;
            cityTextY += (int)this.textPaint.getTextSize();
            this.textPaint.setColor(backgroundColor);
            float textX = (float)frameLeft + frameSizeF / 2.0F;
            canvas.drawText(cityInfo.getCityName(), textX, (float)cityTextY, this.textPaint);
            Calendar todayCali = Calendar.getInstance();
            todayCali.setTimeZone(TimeZone.getDefault());
            Calendar yesterdayCali = Calendar.getInstance();
            yesterdayCali.setTimeZone(TimeZone.getDefault());
            yesterdayCali.add(Calendar.DAY_OF_MONTH, -1);
            Calendar defaultCal = Calendar.getInstance();
            TimeZone cityTimeZone;
            // The id "Now" stands for the device's own zone, so its difference is always 0.
            if (Intrinsics.areEqual(cityInfo.getTimezoneId(), "Now")) {
               cityTimeZone = TimeZone.getDefault();
            } else {
               cityTimeZone = TimeZone.getTimeZone(cityInfo.getTimezoneId());
            }

            defaultCal.setTimeZone(cityTimeZone);
            int hoursDiff;
            int labelRes;
            // Same day of month: the difference is the plain gap between hour-of-day fields, so it
            // is always a whole number of hours.
            if (todayCali.get(Calendar.DAY_OF_MONTH) == defaultCal.get(Calendar.DAY_OF_MONTH)) {
               hoursDiff = defaultCal.get(Calendar.HOUR_OF_DAY) - todayCali.get(Calendar.HOUR_OF_DAY);
               labelRes = 2131952879;
            } else if (yesterdayCali.get(Calendar.DAY_OF_MONTH) == defaultCal.get(Calendar.DAY_OF_MONTH)) {
               // City still on the previous day: for example, city at 22 with local time at 2
               // gives 22 - 2 - 24 = -4.
               hoursDiff = defaultCal.get(Calendar.HOUR_OF_DAY) - todayCali.get(Calendar.HOUR_OF_DAY) - 24;
               labelRes = 2131953000;
            } else {
               // Any other day of month is treated as the next day: for example, city at 3 with
               // local time at 22 gives 3 - 22 + 24 = 5.
               hoursDiff = defaultCal.get(Calendar.HOUR_OF_DAY) - todayCali.get(Calendar.HOUR_OF_DAY) + 24;
               labelRes = 2131952882;
            }

            CharSequence diffText = this.getContext().getText(labelRes);
            Intrinsics.checkNotNullExpressionValue(diffText, "if (today[Calendar.DATE]\u2026morrow)\n                }");
            String hoursText = hoursDiff + "HRS";
            // Each later line sits one text height plus 2 pixels below the line above it.
            int diffTextY = cityTextY + ((int)this.textPaint.getTextSize() + 2);
            this.textPaint.setColor(accentTextColor);
            canvas.drawText(diffText.toString(), textX, (float)diffTextY, this.textPaint);
            canvas.drawText(hoursText, textX, (float)(diffTextY + ((int)this.textPaint.getTextSize() + 2)), this.textPaint);
         }

         // The right edge of this frame becomes the left edge of the next, so the frames touch
         // with no gap.
         frameLeft = frameRight;
      }

      baseBitmap.recycle();
   }

   @Override
   protected Bitmap getBorderBackground() {
      // Decoded anew on each call; the caller receives a new bitmap every time.
      Bitmap backgroundBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), 2131232166);
      Intrinsics.checkNotNullExpressionValue(backgroundBitmap, "decodeResource(context.r\u2026widget_background_medium)");
      return backgroundBitmap;
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Frames are re-sized only when the bounds actually changed, while the super call restarts
      // the ticker on every pass.
      if (changed) {
         this.layoutClockFrames(this.getWidth(), this.getHeight());
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
