/*
 * Outlines detected barcodes over a camera preview. updateBarcodes stores the barcodes with the
 * frame's crop rect and rotation, recomputes the on-screen rectangles and requests a redraw.
 * onLayout recomputes them when the view's size changes, and onDraw only strokes the precomputed
 * list. The mapping scales the frame to cover the whole view and centers it, so part of the frame
 * may fall outside the view.
 */
package com.norravo.searchmodel.scanner;

import com.google.mlkit.vision.barcode.common.Barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.camera.core.ImageProxy;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.camera.core.ImageInfo;

public final class QrOverlayView extends View {
   private final Paint paint;
   /**
    * Holds Barcode objects; computeOverlayRects casts each element.
    */
   private List barcodes;
   private List overlayRects;
   private Rect cropRect;
   private int rotation;

   // Maps barcode bounds from the frame into view coordinates, scaled to fill the view and centered
   private final void computeOverlayRects() {
      List mutableList = CollectionsKt.createListBuilder();
      Rect rect = this.cropRect;
      // Without a crop rect the list is rebuilt empty, so nothing is outlined.
      if (rect != null) {
         float viewWidth = (float)this.getWidth();
         float viewHeight = (float)this.getHeight();
         // At 90 degrees the frame is shown sideways, so its width and height swap.
         float frameWidth = this.rotation == 90 ? (float)rect.height() : (float)rect.width();
         float frameHeight = this.rotation == 90 ? (float)rect.width() : (float)rect.height();
         float scale = viewWidth / frameWidth;
         float fitHeight = viewHeight / frameHeight;
         float scaledHeight = frameHeight * scale;
         float scaledWidth;
         // The larger of the two fit factors is chosen. For example, a 1080x1920 view and a
         // 640x480 crop at 90 degrees gives a 480x640 frame. Width fit 2.25 makes it 1440 high,
         // short of 1920, so scale becomes 3, width 1440 and offsetX -180.
         if (scaledHeight < viewHeight) {
            scaledWidth = frameWidth * fitHeight;
            scaledHeight = viewHeight;
            scale = fitHeight;
         } else {
            scaledWidth = viewWidth;
         }

         float offsetX = (viewWidth - scaledWidth) / (float)2;
         float offsetY = (viewHeight - scaledHeight) / (float)2;
         Iterator iterator = this.barcodes.iterator();

         while(iterator.hasNext()) {
            Rect r = ((Barcode)iterator.next()).getBoundingBox();
            if (r != null) {
               // Each box is scaled, shifted by the centering offset, and grown by 10 px per side;
               // continuing the example, left 100 maps to 100 * 3 - 180 - 10 = 110.
               RectF rf = new RectF((float)r.left * scale + offsetX - (float)10, (float)r.top * scale + offsetY - (float)10, (float)r.right * scale + offsetX + (float)10, (float)r.bottom * scale + offsetY + (float)10);
               mutableList.add(rf);
            }
         }
      }

      this.overlayRects = CollectionsKt.build(mutableList);
   }

   public final void updateBarcodes(List barcodes, ImageProxy imageProxy) {
      this.barcodes = barcodes;
      this.cropRect = imageProxy != null ? imageProxy.getCropRect() : null;
      int degrees;
      ImageInfo imageInfo;
      if (imageProxy != null && (imageInfo = imageProxy.getImageInfo()) != null) {
         degrees = imageInfo.getRotationDegrees();
      } else {
         degrees = 0;
      }

      // Reducing modulo 180 folds 180 into 0 and 270 into 90, so only 0 and 90 reach
      // computeOverlayRects.
      this.rotation = degrees % 180;
      this.computeOverlayRects();
      this.invalidate();
   }

   public QrOverlayView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Paint p = new Paint();
      p.setColor(Color.parseColor("#FFCC00"));
      p.setStyle(Paint.Style.STROKE);
      p.setStrokeWidth(4.0F);
      this.paint = p;
      this.barcodes = CollectionsKt.emptyList();
      this.overlayRects = CollectionsKt.emptyList();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Iterator iterator = this.overlayRects.iterator();

      while(iterator.hasNext()) {
         RectF rect = (RectF)iterator.next();
         canvas.drawRect(rect, this.paint);
      }

   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Recomputed because the mapping depends on the view's width and height.
      this.computeOverlayRects();
   }
}
