/*
 * Interpolates the outline's radius and rectangle linearly between fixed start and end values as
 * the elevation animator reports its progress.
 */
package app.animation2;

import android.graphics.Rect;

public class InterpolatingOutlineProvider extends ElevationOutlineProvider {
    private final float startRadius;
    private final float endRadius;
    private final Rect startRect;
    private final Rect endRect;

    public InterpolatingOutlineProvider(float startRadius, float endRadius, Rect startRect, Rect endRect) {
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.startRect = startRect;
        this.endRect = endRect;
    }

    @Override
    public void updateProgress(float progress) {
        // Progress 0.25 with radii 0 and 20 gives a radius of 5, and lefts of 0 and 100 give 25.
        // Integer casts truncate each edge.
        float q = 1.0f - progress;
        this.radius = startRadius * q + endRadius * progress;
        outlineRect.left = (int) (startRect.left * q + endRect.left * progress);
        outlineRect.top = (int) (startRect.top * q + endRect.top * progress);
        outlineRect.right = (int) (startRect.right * q + endRect.right * progress);
        outlineRect.bottom = (int) (startRect.bottom * q + endRect.bottom * progress);
    }

    @Override
    public boolean shouldElevate() {
        // Leaves the view's translationZ untouched during the animation.
        return false;
    }
}
