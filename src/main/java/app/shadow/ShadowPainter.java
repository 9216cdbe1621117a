package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Utility class responsible for painting the shadow pieces.
 */
public class ShadowPainter {

  // RadialGradient 4 Colors for 4 points
  private static final int[] radialColors = new int[4];
  /**
   * Shared by all instances and rewritten by every drawCorner call, so each call resets index 1
   * and 2 before building its gradient.
   */
  private static final float[] radialPositions = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
  // LinearGradient 3 Colors for 3 points
  private static final int[] linearColors = new int[3];
  private static final float[] linearPositions = new float[] { 0.0f, 0.5f, 1.0f };

  private final Paint fillPaint;
  private final Paint cornerPaint;
  private final Paint edgePaint;
  private final Path circlePath = new Path();
  private int startColor;
  private int middleColor;
  private int endColor;
  private Paint erasePaint = new Paint();

  public ShadowPainter() {
    this(Color.BLACK);
  }

  public ShadowPainter(int color) {
    fillPaint = new Paint();
    setBaseColor(color);
    erasePaint.setColor(Color.TRANSPARENT);
    cornerPaint = new Paint(Paint.DITHER_FLAG);
    cornerPaint.setStyle(Paint.Style.FILL);
    edgePaint = new Paint(cornerPaint);
  }

  /**
   * Paints a quarter or partial ring around rectF. In the normal case rectF is inset outward by
   * radius, so the caller's rectF is changed.
   */
  public void drawCorner(Canvas canvas, Matrix matrix, RectF rectF, int radius, float startAngle, float sweepAngle) {
    boolean invertGradient = sweepAngle < 0.0f;
    Path path = circlePath;
    if (invertGradient) {
      radialColors[0] = Color.TRANSPARENT;
      radialColors[1] = endColor;
      radialColors[2] = middleColor;
      radialColors[3] = startColor;
    } else {
      path.rewind();
      path.moveTo(rectF.centerX(), rectF.centerY());
      path.arcTo(rectF, startAngle, sweepAngle);
      path.close();
      // Grows the oval by the shadow radius on every side, so the gradient runs from the arc edge
      // outward.
      rectF.inset(-radius, -radius);
      radialColors[0] = Color.TRANSPARENT;
      radialColors[1] = startColor;
      radialColors[2] = middleColor;
      radialColors[3] = endColor;
    }
    // Draw the corner.
    float radius0 = rectF.width() / 2.0f;
    // Guards the radius division below against a zero or negative width.
    if (radius0 <= 0) return;
    // Fraction of the gradient radius inside the shape. Example: width 40 after the inset and
    // radius 10 gives radius0 20, startRatio 0.5 and positions {0, 0.5, 0.75, 1}.
    float startRatio = 1.0f - (radius / radius0);
    radialPositions[1] = startRatio;
    radialPositions[2] = startRatio + ((1.0f - startRatio) / 2.0f);
    RadialGradient radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(), radius0, radialColors,
        radialPositions, Shader.TileMode.CLAMP);
    cornerPaint.setShader(radialGradient);
    canvas.save();
    canvas.concat(matrix);
    // The gradient is circular; scaling by height/width stretches it to fit a non-square
    // rectangle.
    canvas.scale(1.0f, rectF.height() / rectF.width());
    // Knock out the arc path so only the area outside it is painted.
    if (!invertGradient) {
      canvas.clipPath(path, Region.Op.DIFFERENCE);
      canvas.drawPath(path, erasePaint);
    }

    canvas.drawArc(rectF, startAngle, sweepAngle, true, cornerPaint);

    canvas.restore();
  }

  /**
   * Draw an edge of the shadow.
   *
   * @param canvas The Canvas to draw on.
   * @param matrix The matrix describing the shadow shape.
   * @param rectF  The rectangle describing the shadow shape.
   * @param radius The radius of the shadow to draw.
   */
  public void drawEdge(Canvas canvas, Matrix matrix, RectF rectF, int radius) {
    // Extend the edge bounds down by the radius and shift them up by the same amount.
    rectF.bottom += radius;
    rectF.offset(0, -radius);
    linearColors[0] = endColor;
    linearColors[1] = middleColor;
    linearColors[2] = startColor;
    // Vertical gradient from transparent at the top to startColor at the bottom.
    Shader gradient = new LinearGradient(
        rectF.left, rectF.top, rectF.left, rectF.bottom, linearColors, linearPositions, Shader.TileMode.CLAMP);
    edgePaint.setShader(gradient);
    // Draw the edge.
    canvas.save();
    canvas.concat(matrix);
    canvas.drawRect(rectF, edgePaint);
    canvas.restore();
  }

  public Paint getFillPaint() {
    return fillPaint;
  }

  public void setBaseColor(int color) {
    // The alphas 68, 20 and 0 out of 255 fade the shadow from its edge outward. The fill uses the
    // strongest one.
    startColor = ColorUtils.setAlphaComponent(color, 68);
    middleColor = ColorUtils.setAlphaComponent(color, 20);
    endColor = ColorUtils.setAlphaComponent(color, 0);
    fillPaint.setColor(startColor);
  }

}
