/*
 * TextView that draws its own text line by line, using a second paint with a BlurMaskFilter for
 * lines from a start line onward while blurring is on. setText stores the full text and, while
 * blurred, passes the view at most a capped prefix. setBlurEnabled reapplies the stored text so
 * the cap is added or removed, and switches to a software layer when blur is on. onDraw rebuilds
 * both paints from the view's current size, color, typeface and spacing before each draw.
 */
package com.elsanor.common.ai_lib.customView;

import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class BlurTextView extends TextViewCustomFont {
   public static final BlurTextView.Companion Companion = new BlurTextView.Companion();
   private float blurRadius;
   private boolean blurEnabled;
   /**
    * One-based: drawTextLine compares line index + 1, so the default 13 blurs from index 12
    * onward.
    */
   private int startBlurLine;
   private final TextPaint normalPaint;
   private final TextPaint blurPaint;
   private String originalText;

   public BlurTextView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   private final void applyBlurFilter() {
      // This filter uses the raw radius; the invalidate leads to onDraw, where updatePaints
      // replaces it with a density-scaled one.
      this.blurPaint.setMaskFilter(this.blurEnabled ? new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL) : null);
      this.invalidate();
   }

   // Draws one layout line; lines from startBlurLine on use the blur paint when blurring is enabled
   private final void drawTextLine(Canvas canvas, Layout layout, int line, float x, float y) {
      int lineStart = layout.getLineStart(line);
      int lineEnd = layout.getLineEnd(line);
      CharSequence text = this.getText();
      if (text != null) {
         String lineText = text.subSequence(lineStart, lineEnd).toString();
         // Tabs become four spaces and newlines are dropped because drawText renders a single run
         // and would not lay these out.
         String expanded = StringsKt.replace(lineText, "\t", "    ", false);
         CharSequence cleaned = StringsKt.replace(expanded, "\n", "", false);
         StringBuilder builder = new StringBuilder();
         int length = cleaned.length();

         for(int i = 0; i < length; ++i) {
            char c = cleaned.charAt(i);
            // Keeps spaces, letters, digits and any other defined Unicode character, so only
            // undefined code units are dropped.
            if (c == ' ' || Character.isLetterOrDigit(c) || Character.isDefined(c)) {
               builder.append(c);
            }
         }

         String drawn = builder.toString();
         // All lines start at the same x with left alignment, so gravity and per-line alignment
         // from the Layout are not applied here.
         canvas.drawText(drawn, x, y + (float)layout.getLineBaseline(line), this.blurEnabled && line + 1 >= this.startBlurLine ? this.blurPaint : this.normalPaint);
      }
   }

   private final void refreshPaints() {
      this.updatePaints();
   }

   private final void updatePaints() {
      // COMPLEX_UNIT_PX returns the value unchanged, so this is getTextSize in pixels.
      float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.getTextSize(), this.getResources().getDisplayMetrics());
      Paint paint = this.normalPaint;
      paint.setTextSize(textSize);
      paint.setColor(this.getCurrentTextColor());
      paint.setTypeface(this.getTypeface());
      paint.setLetterSpacing(this.getLetterSpacing());
      paint.setTextAlign(Paint.Align.LEFT);
      BlurMaskFilter filter = null;
      paint.setMaskFilter(null);
      TextPaint blurred = this.blurPaint;
      // The blur paint copies every setting of the normal paint, so the two differ only in the
      // mask filter set below.
      blurred.set(this.normalPaint);
      if (this.blurEnabled) {
         float density = this.getResources().getDisplayMetrics().density;
         // The radius is treated as dp; for example 10 at density 2.0 gives a 20 px blur.
         float radius = this.blurRadius * density;
         filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
      }

      blurred.setMaskFilter(filter);
   }

   public BlurTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // If the superclass constructor calls setText, blurEnabled is still false at that point, so
      // text set during construction is not capped.
      this.blurRadius = 10.0F;
      this.blurEnabled = true;
      this.startBlurLine = 13;
      TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setStyle(Paint.Style.FILL);
      textPaint.setTextSize(this.getTextSize());
      this.normalPaint = textPaint;
      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setStyle(Paint.Style.FILL);
      textPaint.setTextSize(this.getTextSize());
      this.blurPaint = textPaint;
      this.refreshPaints();
   }

   private final void setStartBlurFromLine(int line) {
      // Values below 1 become 1, which blurs every line.
      this.startBlurLine = RangesKt.coerceAtLeast(line, 1);
      this.invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      CharSequence text = this.getText();
      if (text != null) {
         String value = text.toString();
         if (value.length() == 0) {
            return;
         }

         Layout layout = this.getLayout();
         if (layout == null) {
            return;
         }

         if (layout.getLineCount() == 0) {
            return;
         }

         // super.onDraw is not called, so the text comes only from the per-line drawing below,
         // with paints refreshed first to match current text attributes.
         this.updatePaints();
         canvas.save();
         float x = (float)this.getCompoundPaddingLeft();
         float y = (float)this.getCompoundPaddingTop();
         int lineCount = layout.getLineCount();

         for(int line = 0; line < lineCount; ++line) {
            this.drawTextLine(canvas, layout, line, x, y);
         }

         canvas.restore();
      }
   }

   @Override
   protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
      super.onTextChanged(text, start, lengthBefore, lengthAfter);
      this.invalidate();
   }

   public final void setBlurEnabled(boolean enabled) {
      if (this.blurEnabled != enabled) {
         this.blurEnabled = enabled;
         this.applyBlurFilter();
      }

      // Runs even when the flag is unchanged, reapplying the stored full text so the character cap
      // matches the new state.
      this.setText(this.originalText);
      // The software layer is set while blur is on; with blur off the layer type goes back to
      // none.
      this.setLayerType(enabled ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
   }

   public final void setBlurRadius(float radius) {
      // Clamped to 1 through 25; for example 40 becomes 25 and 0.5 becomes 1.
      this.blurRadius = RangesKt.coerceIn(radius, 1.0F, 25.0F);
      if (this.blurEnabled) {
         this.applyBlurFilter();
      }
   }

   public final void setStartBlurLine(int line) {
      this.setStartBlurFromLine(line);
   }

   // Keeps the full text and shows at most 1200 characters while blurred
   @Override
   public void setText(CharSequence text, TextView.BufferType type) {
      this.originalText = text != null ? text.toString() : null;
      if (this.blurEnabled) {
         if (text != null) {
            // For example, 5000 characters show as the first 1200. toString turns the shown copy
            // into plain text, dropping any spans, while originalText keeps the full string.
            text = text.subSequence(0, RangesKt.coerceAtMost(text.length(), 1200)).toString();
         } else {
            text = null;
         }
      }

      super.setText(text, type);
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
