/*
 * View Animation that changes a view's layout width step by step, from the width it had at
 * construction to a target width.
 */
package app.animation2;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeWidthAnimation extends Animation {
    private final View view;
    private final int targetWidth;
    private final int startWidth;

    public ResizeWidthAnimation(View view, int targetWidth) {
        this.view = view;
        this.targetWidth = targetWidth;
        // Read at construction, so a view that has not been laid out yet starts from 0.
        this.startWidth = view.getWidth();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Log.d("ResizeWidthAnimation", "applyTransformation: "+interpolatedTime);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // From 100 to 300 at interpolated time 0.5, this gives 100 + 100 = 200. The new width
        // takes effect through requestLayout.
        layoutParams.width = startWidth + (int) ((targetWidth - startWidth) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
