/*
 * Drives an analog clock widget view whose hands are turned by a repeating timer. Subclasses
 * inflate the hand views and add their face images to clockFaces, and a PeriodicUpdater on the
 * main thread calls updateClockHands every 50 ms; in ClockSmallWidgetView that reaches rotateHands
 * through updateTime$default. Attaching to a window registers an app-state receiver through
 * LocalBroadcastManager and a time receiver on the Context, and starts ticking. Detaching
 * unregisters both and stops the ticker, so attach and detach must stay paired. Pause and resume
 * broadcasts stop and restart the ticker, and time or zone broadcasts refresh the cached offset.
 */
package com.android.launcher3.widget.clock;

import kotlin.Unit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.icon2.IconModel;

import com.android.launcher3.feature.clock.SplashClockActivity;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.custom.WidgetColorUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractClockWidgetView extends CustomWidgetView {
   /**
    * Filled by subclasses after inflation; updateBackground tints or clears every face listed
    * here, and an empty list makes it a no-op.
    */
   private final List<ImageView> clockFaces;
   /**
    * One matrix shared by every tint call in this view and its subclasses, so tinting must stay on
    * the UI thread.
    */
   private final ColorMatrix colorMatrix;
   /**
    * At most one live ticker; setUpdatesEnabled stops the old one before replacing it or setting
    * this to null.
    */
   private PeriodicUpdater updateTicker;
   private boolean updatesEnabled;
   /**
    * Cached device offset in hours, which may be fractional or negative; read by rotateHands on
    * every tick and refreshed only by the time receiver.
    */
   private float timeZoneOffsetHours;
   /**
    * The receivers are built once and kept so that onDetachedFromWindow can unregister the same
    * instances it registered.
    */
   private final BroadcastReceiver screenStateReceiver;
   private final BroadcastReceiver timeChangeReceiver;

   public AbstractClockWidgetView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.clockFaces = new ArrayList<>();
      this.colorMatrix = new ColorMatrix();
      this.setStaticWidgetBackgroundColor(ContextCompat.getColor(this.getContext(), 2131099786));
      this.screenStateReceiver = ClockWidgetKt.createScreenStateReceiver(enabled -> {
         this.setUpdatesEnabled(enabled);
         return Unit.INSTANCE;
      });
      this.timeChangeReceiver = ClockWidgetKt.createTimeZoneReceiver(() -> {
         this.updateTimeZoneOffset();
         return Unit.INSTANCE;
      });
      this.timeZoneOffsetHours = ClockWidgetKt.getCurrentOffsetHours();
   }

   protected final List<ImageView> getClockFaces() {
      return this.clockFaces;
   }

   protected final ColorMatrix getColorMatrix() {
      return this.colorMatrix;
   }

   protected abstract void updateClockHands();

   @Override
   protected void updateBackground(int width, int height) {
      super.updateBackground(width, height);
      IconModel iconModel = this.getIconModel();
      // Faces are tinted with the foreground fill's color and opacity unless there is no icon
      // model or the fill uses APP_COLOR.
      if (iconModel != null && iconModel.getForeground().getFill().getColorType() != IconModel.ColorType.APP_COLOR) {
         for (ImageView face : this.clockFaces) {
            Drawable drawable = face.getDrawable();
            if (drawable != null) {
               WidgetColorUtilsKt.applyTintToDrawable(drawable, this.colorMatrix, iconModel.getForeground().getFill().getColor1(), iconModel.getForeground().getFill().getOpacity());
            }
         }

      } else {
         // No model or APP_COLOR: any earlier tint is removed so the drawable shows its own colors
         // again.
         for (ImageView face : this.clockFaces) {
            Drawable drawable = face.getDrawable();
            if (drawable != null) {
               drawable.clearColorFilter();
            }
         }
      }
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The app-state receiver goes through LocalBroadcastManager and the time receiver through
      // the Context; onDetachedFromWindow must unregister each the same way.
      ClockWidgetKt.registerAppStateReceiver(this, this.screenStateReceiver);
      ClockWidgetKt.registerTimeReceiver(this, this.timeChangeReceiver);
      this.setUpdatesEnabled(true);
      // Preview instances get no click handler, so tapping them does not launch anything.
      if (!this.isPreview()) {
         this.setOnClickListener(v -> this.launchClockApp());
      }

   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Unregistering through a different channel from the one used at registration would fail, so
      // this mirrors registerAppStateReceiver and registerTimeReceiver.
      LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.screenStateReceiver);
      this.getContext().unregisterReceiver(this.timeChangeReceiver);
      this.setUpdatesEnabled(false);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Every layout pass restarts the ticker with a fresh PeriodicUpdater, and also re-enables it
      // after a pause broadcast.
      this.setUpdatesEnabled(true);
   }

   protected void setUpdatesEnabled(boolean enable) {
      this.updatesEnabled = enable;
      if (enable) {
         // The old ticker is stopped first; otherwise its pending tick would keep reposting and
         // two tickers would drive the hands.
         if (this.updateTicker != null) {
            PeriodicUpdater oldTicker = this.updateTicker;
            oldTicker.stop();
         }

         // A 50 ms interval gives about 20 updates a second, so the second hand sweeps rather than
         // jumps.
         this.updateTicker = new PeriodicUpdater(new UpdateCallback() {
            @Override
            public void onTick() {
               AbstractClockWidgetView.this.updateClockHands();
            }
         }, 50L);
         PeriodicUpdater newTicker = this.updateTicker;
         Intrinsics.checkNotNull(newTicker);
         newTicker.start();
      } else {
         if (this.updateTicker != null) {
            PeriodicUpdater oldTicker = this.updateTicker;
            oldTicker.stop();
         }

         this.updateTicker = null;
      }

   }

   public void updateTimeZoneOffset() {
      this.timeZoneOffsetHours = ClockWidgetKt.getCurrentOffsetHours();
   }

   protected final void rotateHands(ImageView secondHandle, ImageView minuteHandle, ImageView hourHandle, long currentTime) {
      Intrinsics.checkNotNullParameter(secondHandle, "secondHandle");
      Intrinsics.checkNotNullParameter(minuteHandle, "minuteHandle");
      Intrinsics.checkNotNullParameter(hourHandle, "hourHandle");
      // Hours since UTC midnight, for example 13:30 UTC gives 13.5; the zone offset is added only
      // at the hour hand.
      float hours = (float)(currentTime % 86400000L) / 3600000.0F;
      float offsetHours = this.timeZoneOffsetHours;
      // Fractional part of the offset, for zones that are not a whole number of hours away
      float timeZoneOffset = offsetHours - (float)((int)offsetHours);
      // Only the fractional part of the offset moves the minute hand: an offset of 5.5 adds 30
      // minutes, and one of -3.5 gives (int) -3, fraction -0.5, so it subtracts 30.
      float minutes = (float)(currentTime % 3600000L) / 60000.0F + timeZoneOffset * 60F;
      // Six degrees per second: 42,500 ms into the minute gives 42.5 * 6 = 255 degrees.
      secondHandle.setRotation((float)(currentTime % 60000L) / 1000.0F * 6.0F);
      minuteHandle.setRotation(minutes * 6.0F);
      // Thirty degrees per hour on a 12-hour dial; values past 360 such as (13.5 + 2) * 30 = 465
      // draw the same as 105.
      hourHandle.setRotation((hours + offsetHours) * 30.0F);
   }

   protected void launchClockApp() {
      // Taps are ignored while the widget is being edited, and any exception from starting the
      // activity is swallowed, so a failed launch changes nothing.
      if (!this.isEditing()) {
         try {
            Intent intent = new Intent(this.getContext(), SplashClockActivity.class);
            intent.putExtra("tab_extra", 0);
            this.getContext().startActivity(intent);
         } catch (Exception ignored) {
         }
      }

   }

   /**
    * Fills in default arguments. Bit 8 of mask marks currentTime as omitted, so the wall-clock
    * time replaces the passed value, and a non-null marker is rejected. ClockSmallWidgetView
    * passes 0L with mask 8 and so always gets the current time.
    */
   public static void updateTime$default(AbstractClockWidgetView view, ImageView secondHandle, ImageView minuteHandle, ImageView hourHandle, long currentTime, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateTime");
      } else {
         if ((mask & 8) != 0) {
            currentTime = System.currentTimeMillis();
         }

         view.rotateHands(secondHandle, minuteHandle, hourHandle, currentTime);
      }
   }
}
