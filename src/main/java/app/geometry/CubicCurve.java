/*
 * Stores the two control points and the end point of a cubic curve segment; no start point is
 * kept. The points are mutable PointF objects shared by reference: getters return them directly
 * and setters change them in place.
 */
package app.geometry;

import android.graphics.PointF;

public class CubicCurve {
    private final PointF control1;
    private final PointF control2;
    private final PointF end;

    public CubicCurve() {
        super();
        this.control1 = new PointF();
        this.control2 = new PointF();
        this.end = new PointF();
    }

    /**
     * Keeps the given PointF instances, so later setter calls also change the caller's objects.
     */
    public CubicCurve(PointF control1, PointF control2, PointF end) {
        super();
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
    }

    public PointF getControl1() {
        return this.control1;
    }

    public PointF getControl2() {
        return this.control2;
    }

    public PointF getEnd() {
        return this.end;
    }

    public void setControl1(float x, float y) {
        this.control1.set(x, y);
    }

    public void setControl2(float x, float y) {
        this.control2.set(x, y);
    }

    public void setEnd(float x, float y) {
        this.end.set(x, y);
    }

    @Override
    public String toString() {
        // The end point is printed first under the label v, then both control points, each to two
        // decimals in the default locale.
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", Float.valueOf(this.end.x), Float.valueOf(this.end.y), Float.valueOf(this.control1.x), Float.valueOf(this.control1.y), Float.valueOf(this.control2.x), Float.valueOf(this.control2.y));
    }
}
