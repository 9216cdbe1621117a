/*
 * Captures another view once into a bitmap, blurs it with a native routine, and paints the slice
 * of that blur lying under this layout behind the layout's children. The slice is clipped to
 * rounded corners and tinted by a color filter. blurView records the target and captures only
 * while no blur is held. clearBlur recycles the bitmap and resets the flag so the next blurView
 * captures again. dispatchDraw reads both views' on-screen positions on every frame, so the slice
 * follows the layout as it moves over the target.
 */
package com.elsanor.common.ai_lib.blur;

import resources.ColorResources;
import resources.StyleableResources;

import capture.ViewCapture;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.launcherios.blur.NativeBlur;

public final class OneShotBlurConstraintLayout extends ConstraintLayout {
   private View blurTarget;
   /**
    * Set only through setBlurBitmap, so every change posts a redraw.
    */
   private Bitmap blurBitmap;
   private final Rect srcRect;
   private final Rect dstRect;
   private final Path clipPath;
   private final Paint blurPaint;
   /**
    * Eight values, an x and y radius per corner in the order top-left, top-right, bottom-right,
    * bottom-left, as Path.addRoundRect expects.
    */
   private final float[] cornerRadii;
   private int blurRadius;
   /**
    * Scratch array reused for both getLocationOnScreen calls in dispatchDraw, so no array is
    * allocated per frame.
    */
   private final int[] locationBuffer;
   private boolean isBlurred;
   private final DisplayMetrics displayMetrics;

   public final boolean isBlurred() {
      return this.isBlurred;
   }

   public final void clearBlur() {
      this.isBlurred = false;
      Bitmap bitmap = this.blurBitmap;
      if (bitmap != null) {
         // The bitmap is recycled before the reference is dropped; dispatchDraw also checks
         // isRecycled, so a stale reference is never drawn.
         bitmap.recycle();
      }

      this.setBlurBitmap(null);
      this.blurTarget = null;
   }

   public final void blurView(View view) {
      this.blurTarget = view;
      // A zero-sized target or an existing blur skips the capture but still replaces blurTarget,
      // so while a blur is held only the target changes; clearBlur must run first to capture
      // afresh.
      if (view.getWidth() > 0 && view.getHeight() > 0 && !this.isBlurred) {
         Bitmap bitmap = ViewCapture.captureView(view, true);
         NativeBlur.blur(bitmap, this.blurRadius, bitmap.getHeight());
         this.setBlurBitmap(bitmap);
         this.isBlurred = true;
      }

   }

   public OneShotBlurConstraintLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public OneShotBlurConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, 0);
   }

   public OneShotBlurConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.srcRect = new Rect();
      this.dstRect = new Rect();
      this.clipPath = new Path();
      this.blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.cornerRadii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
      this.blurRadius = 10;
      this.locationBuffer = new int[2];
      this.displayMetrics = this.getContext().getResources().getDisplayMetrics();
      if (attrs != null) {
         TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.BLUR_LAYOUT);

         try {
            int blurColor;
            // Without the attribute the default color resource is used, so the paint always gets a
            // filter.
            if (typedArray.hasValue(StyleableResources.BLUR_COLOR)) {
               blurColor = typedArray.getColor(StyleableResources.BLUR_COLOR, context.getColor(ColorResources.DEFAULT_BLUR_COLOR));
            } else {
               blurColor = context.getColor(ColorResources.DEFAULT_BLUR_COLOR);
            }

            this.setBlurColor(blurColor);
            float cornerRadius;
            // The uniform radius is applied first and each single-corner attribute below
            // overwrites its pair; for example cornerRadius 16 with cornerTopLeft 4 gives [4, 4,
            // 16, 16, 16, 16, 16, 16].
            if (typedArray.hasValue(StyleableResources.CORNER_RADIUS)) {
               cornerRadius = typedArray.getDimension(StyleableResources.CORNER_RADIUS, 0.0F);
               int count = this.cornerRadii.length;

               for(int i = 0; i < count; ++i) {
                  this.cornerRadii[i] = cornerRadius;
               }
            }

            if (typedArray.hasValue(StyleableResources.CORNER_TOP_LEFT)) {
               this.cornerRadii[0] = typedArray.getDimension(StyleableResources.CORNER_TOP_LEFT, 0.0F);
               this.cornerRadii[1] = this.cornerRadii[0];
            }

            if (typedArray.hasValue(StyleableResources.CORNER_TOP_RIGHT)) {
               this.cornerRadii[2] = typedArray.getDimension(StyleableResources.CORNER_TOP_RIGHT, 0.0F);
               this.cornerRadii[3] = this.cornerRadii[2];
            }

            if (typedArray.hasValue(StyleableResources.CORNER_BOTTOM_RIGHT)) {
               this.cornerRadii[4] = typedArray.getDimension(StyleableResources.CORNER_BOTTOM_RIGHT, 0.0F);
               this.cornerRadii[5] = this.cornerRadii[4];
            }

            if (typedArray.hasValue(StyleableResources.CORNER_BOTTOM_LEFT)) {
               this.cornerRadii[6] = typedArray.getDimension(StyleableResources.CORNER_BOTTOM_LEFT, 0.0F);
               this.cornerRadii[7] = this.cornerRadii[6];
            }

            if (typedArray.hasValue(StyleableResources.BLUR_RADIUS)) {
               // Left at 10 when the attribute is absent.
               this.blurRadius = typedArray.getInteger(StyleableResources.BLUR_RADIUS, 10);
            }

         } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
         }

      }
   }

   private final void setBlurBitmap(Bitmap bitmap) {
      this.blurBitmap = bitmap;
      // postInvalidate also works when called off the UI thread.
      this.postInvalidate();
   }

   @Override
   protected void dispatchDraw(Canvas canvas) {
      int width = this.getWidth();
      int height = this.getHeight();
      Bitmap bitmap = this.blurBitmap;
      if (bitmap != null) {
         // Skipped once clearBlur has recycled the bitmap or cleared the target, and the layout
         // then draws only its children.
         if (!bitmap.isRecycled() && this.blurTarget != null) {
            int save = canvas.save();

            try {
               this.getLocationOnScreen(this.locationBuffer);
               int viewX = this.locationBuffer[0];
               int viewY = this.locationBuffer[1];
               View target = this.blurTarget;
               target.getLocationOnScreen(this.locationBuffer);
               int targetX = this.locationBuffer[0];
               int targetY = this.locationBuffer[1];
               // Maps this view's bounds, relative to the target, into the scaled-down blur bitmap
               float scale = 0.125F;
               // Each edge is truncated toward zero by the int cast. For example, a 400x200 layout
               // at screen (100, 300) over a target at (0, 0) gives source (12, 37, 62, 62), a
               // 50x25 region stretched to 400x200 by dstRect.
               this.srcRect.set((int)((float)(viewX - targetX) * scale), (int)((float)(viewY - targetY) * scale), (int)((float)(viewX + width - targetX) * scale), (int)((float)(viewY + height - targetY) * scale));
               // An empty source occurs when a scaled side truncates to nothing; for example a 7
               // px wide layout at the target's left edge maps to left 0 and right 0.
               if (this.srcRect.isEmpty()) {
                  return;
               }

               this.dstRect.set(0, 0, width, height);
               if (this.dstRect.isEmpty()) {
                  return;
               }

               this.clipPath.reset();
               this.clipPath.addRoundRect(0.0F, 0.0F, (float)width, (float)height, this.cornerRadii, Path.Direction.CW);
               // The clip stays in effect only until restoreToCount in finally, so the children
               // drawn afterwards are not clipped.
               canvas.clipPath(this.clipPath);
               Bitmap blurred = this.blurBitmap;
               canvas.drawBitmap(blurred, this.srcRect, this.dstRect, this.blurPaint);
            } finally {
               canvas.restoreToCount(save);
            }
         }
      }

      // Runs after the blur, so the children are drawn on top of it.
      super.dispatchDraw(canvas);
   }

   public final void setBlurColor(int blurColor) {
      // SRC_ATOP paints the color only over the bitmap's existing pixels and keeps their alpha, so
      // transparent areas stay transparent.
      PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(blurColor, PorterDuff.Mode.SRC_ATOP);
      this.blurPaint.setColorFilter(porterDuffColorFilter);
   }
}
